/*
 * Invite entry with a user id, a nick name and an int status, all read-only, plus an isSend flag
 * that starts false and changes only through setIsSend.
 */
package com.dramevo.multiplayer.data.entity;

public class FloatInvite {
    private long userId;
    private String nickName;
    private int status;
    private boolean isSend;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setIsSend(boolean send) {
        this.isSend = send;
    }
}
