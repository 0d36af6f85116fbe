/*
 * Write-only details for updating a cloud game, keyed by game id and user id. Java code can fill
 * the fields but never read them back, and unset ones keep null or 0.
 */
package com.lanlalin.game.entity;

public class CloudUpdateParam {
    private String gameId;
    private long userId;
    private String gameName;
    private String description;
    private String icon;
    private int gameType;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}
