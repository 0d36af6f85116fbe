/*
 * Holds one row of a gift ranking: a user's id, nickname, level, charm, contribution and rank.
 */
package com.dramevo.multiplayer.data.entity;

public class GiftRanks {
    /**
     * Like contribute, this field has no setter, so the class never assigns it and it reads 0
     * unless set from outside, for instance by reflection.
     */
    private long userId;
    private String nickName;
    private int lv;
    private int charm;
    private int contribute;
    private int rank;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getContribute() {
        return contribute;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
