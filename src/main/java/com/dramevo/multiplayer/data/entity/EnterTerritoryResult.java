/*
 * Result of entering a territory: a code, the user id, name and token, the game address, a long
 * time, the Tribe and a GameData object. Only userId, userName and tribe can be replaced; the rest
 * have getters only, so a newly constructed instance reports 0 or null for them.
 */
package com.dramevo.multiplayer.data.entity;

import com.lanlalin.game.entity.GameData;

public class EnterTerritoryResult {
    private int code;
    private long userId;
    private String userName;
    private String userToken;
    private String gameAddr;
    private long time;
    private Tribe tribe;
    private GameData gameData;

    public int getCode() {
        return code;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getGameAddr() {
        return gameAddr;
    }

    public long getTime() {
        return time;
    }

    public Tribe getTribe() {
        return tribe;
    }

    public void setTribe(Tribe tribe) {
        this.tribe = tribe;
    }

    public GameData getGameData() {
        return gameData;
    }
}
