/*
 * Request body of GameApi.createGame, describing the room to open and its host. Java code can only
 * set the fields and never read them back, and any left unset keep 0, false or null.
 */
package com.lanlalin.game.entity;

import java.util.List;

public class CreateGameParam {
    private String roomName;
    private String gameVersion;
    private int gameType;
    /**
     * maxGuest is a plain int count, and nothing here checks that it is positive.
     */
    private int maxGuest;
    private int mapSize;
    private String password;
    private int hostLevel;
    private String hostNickName;
    private String hostPicUrl;
    private String picUrl;
    /**
     * setBls stores the caller's list itself, not a copy.
     */
    private List<Long> bls;
    /**
     * vip is a plain int here, while GameData reads any non-zero vip as true through isVip.
     */
    private int vip;
    private int lv;
    private String cupId;
    private boolean special;
    private int noVisitor;

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setMaxGuest(int maxGuest) {
        this.maxGuest = maxGuest;
    }

    public void setMapSize(int mapSize) {
        this.mapSize = mapSize;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHostLevel(int hostLevel) {
        this.hostLevel = hostLevel;
    }

    public void setHostNickName(String hostNickName) {
        this.hostNickName = hostNickName;
    }

    public void setHostPicUrl(String hostPicUrl) {
        this.hostPicUrl = hostPicUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setBls(List<Long> bls) {
        this.bls = bls;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setNoVisitor(int noVisitor) {
        this.noVisitor = noVisitor;
    }
}
