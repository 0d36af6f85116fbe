/*
 * Carries a gift into a group chat: its name, picture URL, claim code and group id, plus the
 * sender as the attached user. encode writes the four strings with putOpt and leaves out any that
 * are null. The byte[] constructor reads them back with null for every missing key, so a message
 * sent without a code decodes with a null code.
 */
package com.dramevo.multiplayer.chat;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

/**
 * A gift given into a group ("app:groupGift"): the gift's name and picture, the claim code a member redeems with the
 * server, the group, and the giver as the attached user.
 */
@MessageTag(value = "app:groupGift", flag = MessageTag.ISCOUNTED)
public class GroupGiftMessage extends MessageContent {
    private String msgContext;
    private String giftUrl;
    private String code;
    /**
     * Send fills this with the conversation's target id, so it names the group the message went
     * to.
     */
    private String groupId;

    /**
     * Argument order matters: all four are strings, so swapping code and groupId still compiles.
     */
    public GroupGiftMessage(String msgContext, String giftUrl, String code, String groupId) {
        this.msgContext = msgContext;
        this.giftUrl = giftUrl;
        this.code = code;
        this.groupId = groupId;
    }

    public GroupGiftMessage(byte[] data) {
        JSONObject json = parse(data);
        msgContext = json.optString("msgContext", null);
        giftUrl = json.optString("giftUrl", null);
        // A missing code reads back as null, like the other three strings.
        code = json.optString("code", null);
        groupId = json.optString("groupId", null);
        readUserInfo(json);
    }

    public String getMsgContext() {
        return msgContext;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getCode() {
        return code;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("msgContext", msgContext);
            json.putOpt("giftUrl", giftUrl);
            json.putOpt("code", code);
            json.putOpt("groupId", groupId);
            putUserInfo(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return bytes(json);
    }
}
