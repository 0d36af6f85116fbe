/*
 * Result of entering a realm: a code, the game address and user credentials, the Realms and its
 * Talent list, a timestamp, a game mode, a chat room id, a map name and url, and a GameData
 * object. Most fields have both a setter and a getter, so an instance can be filled piece by piece
 * before it is passed on. userId, gameMode, mapName and mapUrl are write-only, while code and
 * gameData have getters only.
 */
package com.dramevo.multiplayer.data.entity;

import com.lanlalin.game.entity.GameData;
import java.util.List;

public class EnterRealmsResult {
    private int code;
    private String gameAddr;
    private String userName;
    private long userId;
    private String userToken;
    private Realms realms;
    private List<Talent> talents;
    private long timestamp;
    private int gameMode;
    private String chatRoomId;
    private String mapName;
    private String mapUrl;
    /**
     * No method here assigns gameData or code, so on a newly constructed instance getGameData
     * returns null and getCode returns 0.
     */
    private GameData gameData;

    public int getCode() {
        return code;
    }

    public String getGameAddr() {
        return gameAddr;
    }

    public void setGameAddr(String gameAddr) {
        this.gameAddr = gameAddr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public Realms getRealms() {
        return realms;
    }

    public void setRealms(Realms realms) {
        this.realms = realms;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this object; it is null
     * until setTalents is called.
     */
    public List<Talent> getTalents() {
        return talents;
    }

    public void setTalents(List<Talent> talents) {
        this.talents = talents;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public GameData getGameData() {
        return gameData;
    }
}
