/*
 * Read-only super player status: a type id, an int superPlayer value, an expired string and a
 * diamonds count. expired is text, so no date parsing happens here.
 */
package com.dramevo.multiplayer.data.entity;

public class SuperPlayer {
    private String typeId;
    private int superPlayer;
    private String expired;
    private int diamonds;

    public String getTypeId() {
        return typeId;
    }

    public int getSuperPlayer() {
        return superPlayer;
    }

    public String getExpired() {
        return expired;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
