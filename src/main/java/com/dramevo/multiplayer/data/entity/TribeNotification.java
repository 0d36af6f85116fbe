/*
 * One tribe notification: message id, type and state, a long date, the other user's id, name,
 * picture and level, the message text, and the clan's id, name and picture. Only state has a
 * setter, so it is the one field callers can change once the object exists.
 */
package com.dramevo.multiplayer.data.entity;

public class TribeNotification {
    private long msgId;
    private int type;
    /**
     * The only mutable field; callers update it in place through setState.
     */
    private int state;
    private long date;
    private long otherId;
    private String nickName;
    private String picUrl;
    private int lv;
    private String message;
    private long clanId;
    private String clanName;
    private String clanPic;

    public long getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDate() {
        return date;
    }

    public long getOtherId() {
        return otherId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLv() {
        return lv;
    }

    public String getMessage() {
        return message;
    }

    public long getClanId() {
        return clanId;
    }

    public String getClanName() {
        return clanName;
    }

    public String getClanPic() {
        return clanPic;
    }
}
