/*
 * Reply of GameApi.enterCloud: a result code, the hall, two tokens and the game address to connect
 * to, plus the game's GameData.
 */
package com.lanlalin.game.entity;

public class EnterCloudResult {
    private int code;
    private String hall;
    private String token;
    private String gameToken;
    private String gameAddress;
    private GameData gameData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getHall() {
        return hall;
    }

    public String getToken() {
        return token;
    }

    public String getGameToken() {
        return gameToken;
    }

    public String getGameAddress() {
        return gameAddress;
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * Only code and gameData have setters; the other fields are filled only reflectively and stay
     * null otherwise.
     */
    public void setGameData(GameData gameData) {
        this.gameData = gameData;
    }
}
