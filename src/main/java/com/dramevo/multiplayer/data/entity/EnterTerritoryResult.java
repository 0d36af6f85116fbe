package com.dramevo.multiplayer.data.entity;

import com.lanlalin.game.entity.GameData;

public class EnterTerritoryResult {
    private int code;
    private long userId;
    private String userName;
    private Tribe tribe;
    private GameData gameData;

    public int getCode() {
        return code;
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

    public void setTribe(Tribe tribe) {
        this.tribe = tribe;
    }

    public GameData getGameData() {
        return gameData;
    }
}
