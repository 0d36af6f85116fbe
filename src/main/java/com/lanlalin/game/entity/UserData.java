/*
 * A user's identity, looks and standing, plus role, follower and friend flags that a caller may
 * set after loading. The @SerializedName entries let Gson fill the same fields from either of two
 * key styles.
 */
package com.lanlalin.game.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A player: from the servers, or from the router's user report (router.User's keys, the alternates).
 */
public class UserData {
    /**
     * Gson writes the value key and accepts either key when reading; if both keys appear in one
     * object, the one read last wins.
     */
    @SerializedName(value = "userId", alternate = {"id"})
    private long userId;
    @SerializedName(value = "rId", alternate = {"rid"})
    private long rId;
    @SerializedName(value = "nickName", alternate = {"name"})
    private String nickName;
    @SerializedName(value = "picUrl", alternate = {"pic"})
    private String picUrl;
    private int level;
    private int vip;
    @SerializedName(value = "visitor", alternate = {"vst"})
    private int visitor;
    private int role;
    /**
     * These flags have no annotation, so under Gson's default naming they map to keys with exactly
     * these field names.
     */
    private boolean isFollower;
    private boolean isFriend;

    public long getUserId() {
        return userId;
    }

    public long getrId() {
        return rId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getVip() {
        return vip;
    }

    public int getVisitor() {
        return visitor;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isFollower() {
        return isFollower;
    }

    public void setIsFollower(boolean follower) {
        this.isFollower = follower;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean friend) {
        this.isFriend = friend;
    }
}
