/*
 * Builds each kind of app message and funnels it through one private send method, which stamps the
 * current account as the message's user and hands it to RongIM. The public methods only choose the
 * conversation type and the message class. A boolean isGroup picks GROUP or PRIVATE, while the
 * gift and emotion methods take the type directly.
 */
package com.dramevo.multiplayer.chat;

import android.net.Uri;
import android.text.TextUtils;

import com.dramevo.multiplayer.data.account.AccountCenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Sends the app's own chat messages from the logged-in account, which rides along as the message's user. Nothing
 * is sent while the chat SDK is not set up.
 */
public class Send {

    /**
     * A gift: into a group as a GroupGiftMessage with its claim code, else as an AcceptGiftMessage. The text the
     * giver typed follows as a text message when not empty.
     */
    public static void sendGiftGivingMessage(Conversation.ConversationType type, String targetId, String giftName,
                                             String giftUrl, String msg, String code) {
        // Only a GROUP conversation gets the claim code, with the target id as group id; for any
        // other type the code is dropped.
        MessageContent gift = type == Conversation.ConversationType.GROUP
                ? new GroupGiftMessage(giftName, giftUrl, code, targetId)
                : new AcceptGiftMessage(giftName, giftUrl);
        // The gift goes out before the typed text, so they are sent as two messages in that order.
        send(type, targetId, gift);
        if (!TextUtils.isEmpty(msg)) {
            send(type, targetId, TextMessage.obtain(msg));
        }
    }

    public static void sendEmotionMessage(Conversation.ConversationType type, String targetId, String emotionRes) {
        send(type, targetId, new EmotionMessage(emotionRes));
    }

    public static void sendInviteOnlineMessage(String targetId, boolean isGroup, String gameId) {
        send(isGroup ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, targetId,
                new InviteOnlineMessage(gameId));
    }

    public static void sendInviteTeamMessage(boolean isGroup, String targetId, String content, long captainId,
                                             String teamName, String gameType) {
        // The level comes from the current account at the moment of sending.
        send(isGroup ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, targetId,
                new InviteTeamMessage(content, captainId, teamName, gameType, AccountCenter.NewInstance().getLv()));
    }

    private static void send(Conversation.ConversationType type, String targetId, MessageContent content) {
        // Without an IM instance the call returns quietly, so the caller gets no sign that nothing
        // was sent.
        if (RongIM.getInstance() == null) return;
        AccountCenter account = AccountCenter.NewInstance();
        // NewInstance is never null, so with nobody logged in the message carries user id 0. A
        // null picture URL gives a null portrait Uri instead of being parsed.
        content.setUserInfo(new UserInfo(String.valueOf(account.getUserId()), account.getNickName(),
                account.getPicUrl() == null ? null : Uri.parse(account.getPicUrl())));
        // The trailing nulls pass no push content and no callbacks, so the result of sending is
        // not observed here.
        RongIM.getInstance().sendMessage(type, targetId, content, null, null, null, null);
    }
}
