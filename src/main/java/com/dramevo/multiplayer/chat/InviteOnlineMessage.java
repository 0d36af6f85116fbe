/*
 * Wraps one string, a room's game id, together with the sender as the attached user. encode writes
 * it as JSON, and the byte[] constructor reads it back, null when absent.
 */
package com.dramevo.multiplayer.chat;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

/**
 * An invitation into an online room ("app:inviteOnline"); msgContext is the room's game id, which the provider
 * looks up to draw the room card.
 */
@MessageTag(value = "app:inviteOnline", flag = MessageTag.ISCOUNTED)
public class InviteOnlineMessage extends MessageContent {
    private String msgContext;

    /**
     * Send passes the game id here as the only content.
     */
    public InviteOnlineMessage(String msgContext) {
        this.msgContext = msgContext;
    }

    public InviteOnlineMessage(byte[] data) {
        JSONObject json = parse(data);
        msgContext = json.optString("msgContext", null);
        readUserInfo(json);
    }

    public String getMsgContext() {
        return msgContext;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Omitted when null, so a null id decodes as null.
            json.putOpt("msgContext", msgContext);
            putUserInfo(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return bytes(json);
    }
}
