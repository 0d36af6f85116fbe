/*
 * Read-only curGuest, ping and suspend values, the same three values that GameData lets a caller
 * update in place.
 */
package com.lanlalin.game.entity;

public class GameStatus {
    private int curGuest;
    private int ping;
    private int suspend;

    public int getCurGuest() {
        return curGuest;
    }

    public int getPing() {
        return ping;
    }

    public int getSuspend() {
        return suspend;
    }
}
