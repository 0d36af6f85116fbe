/*
 * Holds one tribe member's row for TribeMemberDao, with userId as the table key. Every other
 * number is a primitive, so none can be null and unset ones read as 0. Implementing Serializable
 * lets instances go through Java serialization as a whole.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * A member of a tribe: role, level and contribution (money, in gold or diamonds by type, at
 * date), as the server lists it.
 */
public class TribeMember implements Serializable {
    /**
     * Primary key in TRIBE_MEMBER. A new instance carries 0 here until set, and inserting two
     * members with the same userId violates the key.
     */
    private long userId;
    private String nickName;
    private String picUrl;
    private int role;
    private int lv;
    private int vip;
    private long money;
    private int exp;
    /**
     * Stored as INTEGER NOT NULL and read back with getLong, so the full long range survives.
     */
    private long date;
    private int type;

    public TribeMember() {
    }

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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
