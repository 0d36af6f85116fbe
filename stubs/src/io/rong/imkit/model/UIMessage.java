// Stand-in for the chat SDK's (Rong IM) io.rong.imkit.model.UIMessage: a message as the conversation view shows
// it, with its sender's UserInfo (from the user info cache or provider).
package io.rong.imkit.model;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIMessage {
    private final Message message;
    private UserInfo userInfo;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        UIMessage ui = new UIMessage(message);
        if (message.getContent() != null && message.getContent().getUserInfo() != null) {
            ui.userInfo = message.getContent().getUserInfo();
        } else if (RongIM.getInstance() != null && message.getSenderUserId() != null) {
            ui.userInfo = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        }
        return ui;
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
