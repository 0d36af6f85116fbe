/*
 * Implements the chat kit's conversation behavior callbacks. Each returns true when it handled the
 * click and false to let the kit apply its own behavior. Only the portrait tap is taken over; the
 * portrait long press and all message clicks fall through to the kit.
 */
package com.dramevo.multiplayer.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Chat screen clicks: a tap on a user's portrait opens that user's profile; everything else is left
 * to the chat kit (false = not handled here).
 */
public class ConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Without user info there is no profile to open, so the kit handles the tap.
        if (userInfo == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        // Both ids go into a bundle under UserInfoActivity.PARAMS: userId is the signed-in user as
        // a string, and targetId is the tapped user.
        bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
        bundle.putString("targetId", userInfo.getUserId());
        context.startActivity(new Intent(context, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
