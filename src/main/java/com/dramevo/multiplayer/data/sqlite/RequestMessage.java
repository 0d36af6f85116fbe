/*
 * Holds one row of REQUEST_MESSAGE, and RequestMessageDao copies every field to and from its
 * column. The boxed fields id, sender, time and isAccept may be null and map to nullable columns.
 * The primitive fields map to NOT NULL columns and start as 0 or false on a new instance, so they
 * are always written.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A request sent to the user (type 1 is a friend request): who sent it, when, and whether
 * it was accepted (status 1) or refused (status 2).
 */
public class RequestMessage {
    /**
     * Null until the first insert, when RequestMessageDao sets it to the row id SQLite assigned.
     */
    private Long id;
    private Long sender;
    private Long time;
    private int type;
    private int status;
    /**
     * A Boolean rather than a boolean, so null survives a round trip: it is stored as NULL instead
     * of 0 or 1.
     */
    private Boolean isAccept;
    private String name;
    private String picUrl;
    private String text;
    private int sex;
    private int lv;
    private int level;
    /**
     * isVip and vip are separate columns, and nothing in this class keeps them consistent with
     * each other.
     */
    private boolean isVip;
    private int vip;

    public RequestMessage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSender() {
        return sender;
    }

    public void setSender(Long sender) {
        this.sender = sender;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Boolean getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(Boolean isAccept) {
        this.isAccept = isAccept;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
