/*
 * A partner's user id, nickname, sex code and intimacy. Only intimacy has a setter, so it is the
 * one value code can change after the object is filled.
 */
package com.dramevo.multiplayer.models;

public class Partner {
    private long userId;
    private String nickName;
    private int sex;
    private long intimacy;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }
}
