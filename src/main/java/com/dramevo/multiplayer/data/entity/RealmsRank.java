/*
 * Holds one ranking entry: id, name, picture URL, level, vip, value, rank, a followed flag and an
 * optional partner entry of the same type.
 */
package com.dramevo.multiplayer.data.entity;

public class RealmsRank {
    private long id;
    private String name;
    private String picUrl;
    private int level;
    /**
     * Settable, but this class has no getter for it.
     */
    private int vip;
    private long value;
    private int rank;
    private boolean followed;
    /**
     * Recursive: a partner is itself a RealmsRank and may carry its own partner, so code walking
     * partners must stop at null. With no setter, it stays null unless filled from outside.
     */
    private RealmsRank partner;

    public long getId() {
        return id;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public RealmsRank getPartner() {
        return partner;
    }
}
