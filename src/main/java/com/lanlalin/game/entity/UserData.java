package com.lanlalin.game.entity;

public class UserData {
    private long userId;
    private long rId;
    private String nickName;
    private String picUrl;
    private int level;
    private int vip;
    private int visitor;
    private int role;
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
