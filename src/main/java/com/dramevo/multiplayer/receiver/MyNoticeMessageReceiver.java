/*
 * Turns incoming chat-message broadcasts into notifications and handles taps on them. For private
 * and group messages, a per-sender count is kept in a static map, and the notification text is
 * built from a string resource filled with a display name and that count. For private chats the
 * name comes from ChatHelper user info. For groups it is the cached member nickname, then the
 * tribe name if the group is the current tribe, else the raw sender id. A tap clears every
 * counter, writes 0 under the sender's chatNotDisturb key, and opens HomeActivity on page 2. The
 * counters are static, so they persist across receiver instances while the process lives.
 */
package com.dramevo.multiplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logic.ChatHelper;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.NotificationHelper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyNoticeMessageReceiver extends BroadcastReceiver {

    /**
     * 通知到达
     */
    public final static String ACTION_MESSAGE_ARRIVED = "com.evdatra.peonlinebox.mcmultiplayer.intent.message.arrived";

    /**
     * 用户点击通知
     */
    public final static String ACTION_MESSAGE_CLICKED = "com.evdatra.peonlinebox.mcmultiplayer.intent.message.clicked";

    /**
     * 手机开机启动
     */
    public final static String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    /**
     * Incremented only for private messages and zeroed when a notification is tapped.
     */
    private static int unreadCount = 0;
    /**
     * Counts keyed by sender id and shared by the private and group branches, so one sender's
     * messages in both kinds of chat add to the same number.
     */
    private static Map<String, Integer> senderMessageCounts = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case ACTION_MESSAGE_ARRIVED: {
                Message message = intent.getParcelableExtra("NoticeMessage");
                if (message != null && message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    unreadCount++;
                    // A sender's first message seeds 0 here, so the increment below yields 1.
                    if (senderMessageCounts.get(message.getSenderUserId()) == null) {
                        senderMessageCounts.put(message.getSenderUserId(), 0);
                    }
                    UserInfo userinfo = ChatHelper.findUserInfo(message.getSenderUserId());
                    // For example, the third private message from the same sender since the last
                    // tap puts 3 into the notification text.
                    Integer unReadCount = senderMessageCounts.get(message.getSenderUserId()) + 1;
                    senderMessageCounts.put(message.getSenderUserId(), unReadCount);
                    if (userinfo != null) {
                        NotificationHelper.showChatNotification(message.getSenderUserId(), message.getTargetId(), App.getAppContext().getString(R.string.who_send_messages_to_you, userinfo.getName(), unReadCount));
                    } else {
                        // Without cached user info, the raw sender id is shown in place of a name.
                        NotificationHelper.showChatNotification(message.getSenderUserId(), message.getTargetId(), App.getAppContext().getString(R.string.who_send_messages_to_you, message.getSenderUserId(), unReadCount));
                    }
                }
                if (message != null && message.getConversationType() == Conversation.ConversationType.GROUP) {
                    if (senderMessageCounts.get(message.getSenderUserId()) == null) {
                        senderMessageCounts.put(message.getSenderUserId(), 0);
                    }
                    Integer unReadCount = senderMessageCounts.get(message.getSenderUserId()) + 1;
                    senderMessageCounts.put(message.getSenderUserId(), unReadCount);
                    // Group messages are looked up in the group cache by target id, which holds
                    // the group id.
                    GroupChat groupChat = GroupChatCacheManage.newInstance().findItem(message.getTargetId());
                    if (groupChat != null) {
                        List<Friend> data = groupChat.getGroupMember();
                        if (data != null) {
                            for (Friend friend : data) {
                                // Member ids are numeric, so they are turned into text before
                                // being compared with the sender id.
                                if (("" + friend.getUserId()).equals(message.getSenderUserId())) {
                                    NotificationHelper.showChatNotification(message.getSenderUserId(), message.getTargetId(), App.getAppContext().getString(R.string.who_send_messages_to_you, friend.getNickName(), unReadCount));
                                    // Returning here leaves onReceive after the first matching
                                    // member, so the tribe and fallback notifications below are
                                    // skipped.
                                    return;
                                }
                            }
                        }
                    }

                    // Taken when the message's target equals the current tribe's group id. The
                    // notification is then titled with the tribe's name and uses the
                    // tribe-specific string.
                    if (TribeCenter.shareInstance().getTribe() != null && message.getTargetId().equals(String.valueOf(TribeCenter.shareInstance().getTribe().getGroupId()))) {
                        NotificationHelper.showChatNotification("" + TribeCenter.shareInstance().getTribeId(), "" + TribeCenter.shareInstance().getTribe(), App.getAppContext().getString(R.string.tribe_who_send_messages_to_you, TribeCenter.shareInstance().getTribe().getName(), unReadCount));
                    } else {
                        NotificationHelper.showChatNotification(message.getSenderUserId(), message.getTargetId(), App.getAppContext().getString(R.string.who_send_messages_to_you, message.getSenderUserId(), unReadCount));
                    }
                }
            }
            break;
            // Boot completion is accepted but does nothing.
            case ACTION_BOOT_COMPLETED: {

            }
            break;
            case ACTION_MESSAGE_CLICKED: {
                // A tap resets every sender's count, not only the tapped sender's.
                unreadCount = 0;
                senderMessageCounts.clear();
                String targetId = intent.getStringExtra("targetId");
                String sendUserId = intent.getStringExtra("sendUserId");
                // Writes 0 under "chatNotDisturb" followed by the sender id from the tapped
                // notification.
                LocalDataCache.getInstance().saveDefaultLong("chatNotDisturb" + sendUserId, 0L);
                Intent it = new Intent(App.getAppContext(), HomeActivity.class);
                it.putExtra("openPage", 2);
                // A receiver's context is not an activity, so NEW_TASK is needed to start an
                // activity from it.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
            break;
        }
    }
}
