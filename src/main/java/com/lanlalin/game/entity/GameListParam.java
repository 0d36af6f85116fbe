/*
 * Request body of GameApi.getGameList; GameListResult has an iTor field of the same name. All
 * fields are write-only.
 */
package com.lanlalin.game.entity;

public class GameListParam {
    private int gameType;
    private String gameVersion;
    private String iTor;

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setiTor(String iTor) {
        this.iTor = iTor;
    }
}
