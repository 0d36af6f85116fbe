// Stand-in for the chat SDK's (Rong IM) io.rong.imkit.model.UIConversation: one row of the conversation list
// (title and portrait from the user/group info caches, latest message and its summary, time, unread count).
package io.rong.imkit.model;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    public enum UnreadRemindType {NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING}

    private String uiConversationTitle;
    private Uri iconUrl;
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String conversationSenderId;
    private MessageContent messageContent;
    private Spannable conversationContent;
    private long uiConversationTime;
    private int unReadMessageCount;
    private boolean isTop;
    private boolean gatherState;
    private UnreadRemindType unReadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation() {
    }

    public static UIConversation obtain(Conversation conversation, boolean gathered) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.conversationTargetId = conversation.getTargetId();
        ui.conversationSenderId = conversation.getSenderUserId();
        ui.uiConversationTime = conversation.getSentTime();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.isTop = conversation.isTop();
        ui.gatherState = gathered;
        ui.unReadType = conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                ? UnreadRemindType.REMIND_ONLY : UnreadRemindType.REMIND_WITH_COUNTING;
        RongIM im = RongIM.getInstance();
        String targetId = conversation.getTargetId();
        ui.uiConversationTitle = targetId;
        if (im != null) {
            if (ui.conversationType == Conversation.ConversationType.GROUP) {
                Group group = im.getGroupInfo(targetId);
                if (group != null) {
                    ui.uiConversationTitle = group.getName();
                    ui.iconUrl = group.getPortraitUri();
                }
            } else {
                UserInfo user = im.getUserInfo(targetId);
                if (user != null) {
                    ui.uiConversationTitle = user.getName();
                    ui.iconUrl = user.getPortraitUri();
                }
            }
        }
        ui.setMessageContent(conversation.getLatestMessage());
        String me = RongIMClient.getInstance() == null ? null : RongIMClient.getInstance().getCurrentUserId();
        String sender = conversation.getSenderUserId();
        if (im != null && ui.conversationContent != null && ui.conversationType == Conversation.ConversationType.GROUP
                && sender != null && !sender.equals(me)) {
            GroupUserInfo member = im.getGroupUserInfo(targetId, sender);
            String name = member == null ? null : member.getNickname();
            UserInfo user = name == null ? im.getUserInfo(sender) : null;
            name = name != null ? name : user != null && user.getName() != null ? user.getName() : sender;
            ui.conversationContent = new SpannableString(new SpannableStringBuilder(name).append(": ").append(ui.conversationContent));
        }
        return ui;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType type) {
        this.conversationType = type;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public void setConversationTargetId(String targetId) {
        this.conversationTargetId = targetId;
    }

    public void setConversationSenderId(String senderId) {
        this.conversationSenderId = senderId;
    }

    /** Also sets the summary line the list shows for it. */
    public void setMessageContent(MessageContent content) {
        this.messageContent = content;
        this.conversationContent = content == null || RongContext.getInstance() == null
                ? null : RongContext.getInstance().getContentSummary(content);
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public void setUIConversationTime(long time) {
        this.uiConversationTime = time;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean getConversationGatherState() {
        return gatherState;
    }

    public UnreadRemindType getUnReadType() {
        return unReadType;
    }

    public void setUnreadType(UnreadRemindType type) {
        this.unReadType = type;
    }
}
