/*
 * Serializable entry for one game: owner id, nick name, picture and level, game name, type, icon
 * and description, player counts, status, pri, and lists of thumbnails and versions. Only
 * curPlayers and status have setters, so a held instance can be updated in place when those change
 * while every other field stays as received.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;
import java.util.List;

public class Cloud implements Serializable {
    private String id;
    private long userId;
    private String nickName;
    private String picUrl;
    private int level;
    private String gameName;
    private int gameType;
    private String icon;
    private String description;
    /**
     * curPlayers and maxPlayers are independent ints; nothing here keeps curPlayers within 0 to
     * maxPlayers.
     */
    private int curPlayers;
    private int maxPlayers;
    private int status;
    private int pri;
    /**
     * These fields are declared as List, so Java serialization of a Cloud succeeds only if the
     * list objects placed here are serializable themselves.
     */
    private List<String> thumbnails;
    private List<String> versions;

    public String getId() {
        return id;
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

    public String getGameName() {
        return gameName;
    }

    public int getGameType() {
        return gameType;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public int getCurPlayers() {
        return curPlayers;
    }

    public void setCurPlayers(int curPlayers) {
        this.curPlayers = curPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPri() {
        return pri;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public List<String> getVersions() {
        return versions;
    }
}
