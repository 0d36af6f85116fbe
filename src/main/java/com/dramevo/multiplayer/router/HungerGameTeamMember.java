/*
 * Describes one team membership change: the constructor fixes the team, the user and the direction
 * of the change, while the follow, friend and open flags start false and are filled in later
 * through their setters.
 */
package com.dramevo.multiplayer.router;

/**
 * A player joining (add) or leaving a hunger-game team, with the follow/friend flags looked up for
 * the team list.
 */
public class HungerGameTeamMember {
    private int teamId;
    private long userId;
    private String userName;
    private String teamName;
    /**
     * True when the player joins the team, false when the player leaves it.
     */
    private boolean add;
    /**
     * False until setFollow is called; the constructor never sets this flag or the two below it.
     */
    private boolean follow;
    private boolean friend;
    private boolean open;

    public HungerGameTeamMember(int teamId, long userId, String userName, String teamName, boolean add) {
        this.teamId = teamId;
        this.userId = userId;
        this.userName = userName;
        this.teamName = teamName;
        this.add = add;
    }

    public int getTeamId() {
        return teamId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
