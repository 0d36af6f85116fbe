/*
 * Holds one nickname, set in the constructor and never changed afterwards.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

/**
 * A player in the current game, shown by name in the player lists.
 */
public class PlayerInfo {
    private String nickName;

    public PlayerInfo(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
