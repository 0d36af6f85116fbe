package com.lanlalin.game.entity;

import java.util.List;

public class GameListResult {
    private int code;
    private String iTor;
    private List<GameData> gameList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getITor() {
        return iTor;
    }

    public List<GameData> getGameList() {
        return gameList;
    }
}
