/*
 * Plain entity for one blacklist row, mapped to columns by BlackDao. id is a boxed Long so it can
 * be null before insert; SQLite then assigns the key and the DAO writes it back. userId and the
 * four int fields are primitives in NOT NULL columns, while the two strings may be null.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A user on the blacklist.
 */
public class Black {
    private Long id;
    private long userId;
    private String nickName;
    private String picUrl;
    private int sex;
    private int level;
    private int lv;
    private int isVisitor;

    /**
     * This no-argument constructor is what BlackDao.readEntity uses to build each entity from a
     * row.
     */
    public Black() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(int isVisitor) {
        this.isVisitor = isVisitor;
    }
}
