/*
 * Carries a gift's name and picture URL as a chat message. The two-argument constructor builds it
 * for sending, and encode writes both fields and the attached user as JSON bytes. The byte[]
 * constructor reads those bytes back when the SDK decodes a received message.
 */
package com.dramevo.multiplayer.chat;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

/**
 * A gift given in a private conversation ("app:gift"): the gift's name and picture, and the giver as the attached
 * user. The receiver's listener broadcasts it as a new gift; the conversation list keeps the last one as JSON.
 */
@MessageTag(value = "app:gift", flag = MessageTag.ISCOUNTED)
public class AcceptGiftMessage extends MessageContent {
    private String msgContext;
    private String giftUrl;

    public AcceptGiftMessage(String msgContext, String giftUrl) {
        this.msgContext = msgContext;
        this.giftUrl = giftUrl;
    }

    public AcceptGiftMessage(byte[] data) {
        JSONObject json = parse(data);
        // A key that is absent from the JSON reads back as null.
        msgContext = json.optString("msgContext", null);
        giftUrl = json.optString("giftUrl", null);
        readUserInfo(json);
    }

    public String getMsgContext() {
        return msgContext;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so a null field is left out and decodes as null again.
            json.putOpt("msgContext", msgContext);
            json.putOpt("giftUrl", giftUrl);
            putUserInfo(json);
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, since encode declares no checked exception.
            throw new IllegalStateException(e);
        }
        return bytes(json);
    }
}
