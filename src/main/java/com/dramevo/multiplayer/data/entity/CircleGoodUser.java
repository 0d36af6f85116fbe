/*
 * User entry (id, nick name, icon, level, vip) of the kind held in FriendCircle's userLi list. The
 * constructor sets all five fields once and no method changes them afterwards, so updating a user
 * means building a new object.
 */
package com.dramevo.multiplayer.data.entity;

public class CircleGoodUser {
    private long userId;
    private String nickName;
    private String icon;
    private int level;
    private int vip;

    public CircleGoodUser(long userId, String nickName, String icon, int level, int vip) {
        this.userId = userId;
        this.nickName = nickName;
        this.icon = icon;
        this.level = level;
        this.vip = vip;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }

    public int getVip() {
        return vip;
    }
}
