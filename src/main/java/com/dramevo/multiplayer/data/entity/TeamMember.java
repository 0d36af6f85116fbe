/*
 * Mutable holder for one team member's display data: user id, nick name, picture URL, level, clazz
 * and whether the member is captain, with a getter and a setter for each field.
 */
package com.dramevo.multiplayer.data.entity;

public class TeamMember {
    private long userId;
    private String nickName;
    private String picUrl;
    private int lv;
    private int clazz;
    /**
     * False by default, so a member is not captain unless setCaptain(true) is called.
     */
    private boolean captain;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getClazz() {
        return clazz;
    }

    public void setClazz(int clazz) {
        this.clazz = clazz;
    }

    public boolean isCaptain() {
        return captain;
    }

    public void setCaptain(boolean captain) {
        this.captain = captain;
    }
}
