/*
 * Read-only record of one broadcast: the sender's id, nick name, picture url, level and vip, the
 * message text, an int type and a long sendTime. No method here assigns these fields, so a plainly
 * constructed instance holds only 0 and null.
 */
package com.dramevo.multiplayer.data.entity;

public class Broadcast {
    private long userId;
    private String nickName;
    private String picUrl;
    private int level;
    private int vip;
    private String message;
    private int type;
    private long sendTime;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getVip() {
        return vip;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public long getSendTime() {
        return sendTime;
    }
}
