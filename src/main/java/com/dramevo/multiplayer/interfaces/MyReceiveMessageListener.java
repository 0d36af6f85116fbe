/*
 * Reacts to incoming messages from the RongIMClient SDK by logging each message's conversation
 * type. For private conversations it also sets a stored newFriendMessageFlag and sends a broadcast
 * with the action BROADCASEACTION_FRIEND_MSG, so other components can react. Nothing here clears
 * the flag, so it stays set until some reader resets it.
 */
package com.dramevo.multiplayer.interfaces;

import android.content.Intent;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.SharedUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    public static final String TAG = "MyReceiveMessage";

    @Override
    public boolean onReceived(Message message, int left) {

        Log.d(TAG, "message:" + message.getConversationType());

        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            SharedUtil.NewInstance(App.getContext()).putBoolean("newFriendMessageFlag",true);

            Intent intent = new Intent();
            intent.setAction("BROADCASEACTION_FRIEND_MSG");
            App.getContext().sendBroadcast(intent);
        }
        // Returns false for every message, whatever its conversation type.
        return false;
    }
}
