/*
 * One friend circle post: did, type, author id, name, userUrl and lv, a long time, desc text and
 * descUrl, ranking, kills, gold, and good, goodNum and a userLi list of CircleGoodUser entries.
 * lv, descUrl, good, goodNum and userLi have setters, so a held post can be updated in place
 * instead of being fetched again; the other fields keep their received values.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;
import java.util.List;

public class FriendCircle implements Serializable {
    private String did;
    private int type;
    private long userId;
    private String name;
    private String userUrl;
    private int lv;
    private long time;
    private String desc;
    private String descUrl;
    private int ranking;
    private int kills;
    private long gold;
    /**
     * good is held as a String and read through isGood, so callers compare its text rather than
     * test a boolean.
     */
    private String good;
    private int goodNum;
    private List<CircleGoodUser> userLi;

    public String getDid() {
        return did;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public long getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public int getRanking() {
        return ranking;
    }

    public int getKills() {
        return kills;
    }

    public long getGold() {
        return gold;
    }

    public String isGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public int getGoodNum() {
        return goodNum;
    }

    /**
     * goodNum and userLi are set separately, and nothing here keeps goodNum equal to the size of
     * userLi, so a caller that changes one has to update the other.
     */
    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public List<CircleGoodUser> getUserLi() {
        return userLi;
    }

    public void setUserLi(List<CircleGoodUser> userLi) {
        this.userLi = userLi;
    }
}
