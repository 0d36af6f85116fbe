/*
 * Single callback that GeneralHandler calls for each message, on the main thread.
 */
package com.lanlalin.game.interfaces;

import android.os.Message;

/**
 * Receives the messages a GeneralHandler handles.
 */
public interface IHandlerMsgListener {
    void onSendMsg(Message msg);
}
