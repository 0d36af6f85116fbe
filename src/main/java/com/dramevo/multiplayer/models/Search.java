/*
 * One search hit: a player's profile fields next to the fields of the game they are in. All fields
 * are read-only outside the class, and nothing here assigns them, so a new instance holds zeros,
 * false and nulls.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;

/**
 * Because the class is Serializable, every field must be serializable too; all of them are
 * primitives or String, which are.
 */
public class Search implements Serializable {
    private long userId;
    private String nickName;
    private String picUrl;
    /**
     * level and lv are two separate ints with their own getters; neither is derived from the
     * other.
     */
    private int level;
    private int lv;
    private int vip;
    private boolean online;
    private boolean friend;
    /**
     * isManager and isPrivate are int codes, not booleans, and are returned as they are.
     */
    private int isManager;
    private String gameId;
    private String gameName;
    private int gameType;
    private int areaId;
    private String version;
    private int isPrivate;
    private int netType;
    private int ping;
    private long size;

    /**
     * Any nonzero vip counts as VIP: for example, vip 2 gives true and 0 gives false. getVip still
     * returns the raw number.
     */
    public boolean isVip() {
        return vip != 0;
    }

    public long getUserId() {
        return userId;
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

    public int getLv() {
        return lv;
    }

    public int getVip() {
        return vip;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isFriend() {
        return friend;
    }

    public int getIsManager() {
        return isManager;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameType() {
        return gameType;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getVersion() {
        return version;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public int getNetType() {
        return netType;
    }

    public int getPing() {
        return ping;
    }

    public long getSize() {
        return size;
    }
}
