/*
 * Packs a user's profile card into a chat message. The constructor takes the seven values, encode
 * writes them together with the attached user, and the byte[] constructor reads them back from a
 * received message. The card's userId is stored apart from the attached user, so the two can
 * differ.
 */
package com.dramevo.multiplayer.chat;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

/**
 * A user's card ("app:visitingCard"): id, name, picture, level, charm, honor count and the profile text.
 */
@MessageTag(value = "app:visitingCard", flag = MessageTag.ISCOUNTED)
public class VisitingCardMessage extends MessageContent {
    private long userId;
    private String userName;
    private String picUrl;
    private int lv;
    private int charm;
    private int honorNum;
    private String details;

    /**
     * The parameters follow the field order. lv, charm and honorNum are all int, so a swap among
     * them still compiles.
     */
    public VisitingCardMessage(long userId, String userName, String picUrl, int lv, int charm, int honorNum, String details) {
        this.userId = userId;
        this.userName = userName;
        this.picUrl = picUrl;
        this.lv = lv;
        this.charm = charm;
        this.honorNum = honorNum;
        this.details = details;
    }

    public VisitingCardMessage(byte[] data) {
        JSONObject json = parse(data);
        // Numbers decode to 0 and strings to null when their key is absent.
        userId = json.optLong("userId");
        userName = json.optString("userName", null);
        picUrl = json.optString("picUrl", null);
        lv = json.optInt("lv");
        charm = json.optInt("charm");
        honorNum = json.optInt("honorNum");
        details = json.optString("details", null);
        readUserInfo(json);
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLv() {
        return lv;
    }

    public int getCharm() {
        return charm;
    }

    public int getHonorNum() {
        return honorNum;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Numbers are always written and strings only when non-null, which keeps encode and
            // the byte[] constructor symmetric.
            json.put("userId", userId);
            json.putOpt("userName", userName);
            json.putOpt("picUrl", picUrl);
            json.put("lv", lv);
            json.put("charm", charm);
            json.put("honorNum", honorNum);
            json.putOpt("details", details);
            putUserInfo(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return bytes(json);
    }
}
