/*
 * Reply of both GameApi.enterGame and GameApi.enterGameSexMatch: a result code, the game address,
 * the host and guest names and tokens, and the game's GameData.
 */
package com.lanlalin.game.entity;

public class EnterGameResult {
    private int code;
    private String gameAddr;
    private String hostName;
    private String hostToken;
    private String guestName;
    private String guestToken;
    private GameData gameData;

    public int getCode() {
        return code;
    }

    /**
     * code is the only field with a setter; the others are read-only and stay null unless they are
     * filled reflectively.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getGameAddr() {
        return gameAddr;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostToken() {
        return hostToken;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public String getGuestName() {
        return guestName;
    }

    public GameData getGameData() {
        return gameData;
    }
}
