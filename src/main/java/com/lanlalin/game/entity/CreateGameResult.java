/*
 * Reply of GameApi.createGame, carrying a result code, where and how the host connects, and the
 * created game's GameData. Setters exist too, so a caller can adjust a reply or build one locally.
 */
package com.lanlalin.game.entity;

public class CreateGameResult {
    private int code;
    private String gameAddr;
    private String hostToken;
    private String hostName;
    private GameData gameData;
    private int gameMode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setGameAddr(String gameAddr) {
        this.gameAddr = gameAddr;
    }

    public String getGameAddr() {
        return gameAddr;
    }

    public String getHostToken() {
        return hostToken;
    }

    public void setHostToken(String hostToken) {
        this.hostToken = hostToken;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public GameData getGameData() {
        return gameData;
    }

    public void setGameData(GameData gameData) {
        this.gameData = gameData;
    }

    public void setGameMode(int gameMode) {
        // gameMode can be set but has no getter, so Java code cannot read it back.
        this.gameMode = gameMode;
    }
}
