/*
 * Request body of GameApi.enterGame, naming the game to join, its password and its version, and
 * how the joining guest is shown. The fields are write-only, and unset ones stay null or 0.
 */
package com.lanlalin.game.entity;

public class EnterGameParam {
    private String gameId;
    private String password;
    private String gameVersion;
    private String guestNickName;
    private String guestPicUrl;
    private int vip;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGuestNickName(String guestNickName) {
        this.guestNickName = guestNickName;
    }

    public void setGuestPicUrl(String guestPicUrl) {
        this.guestPicUrl = guestPicUrl;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
