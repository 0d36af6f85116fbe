/*
 * Runs each message it receives on the main thread and hands it to one listener.
 */
package com.lanlalin.game.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanlalin.game.interfaces.IHandlerMsgListener;

/**
 * Main-thread handler that passes every message to its listener.
 */
public class GeneralHandler extends Handler {
    private final IHandlerMsgListener listener;

    public GeneralHandler(IHandlerMsgListener listener) {
        // Bound to the main looper, so messages sent from any thread are handled on the main
        // thread.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.onSendMsg(msg);
        }
    }
}
