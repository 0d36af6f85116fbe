/*
 * A read-only tribe message holding an int type and a nick name.
 */
package com.dramevo.multiplayer.data.entity;

public class TribeMsg {
    private int type;
    private String nickName;

    public int getType() {
        return type;
    }

    public String getNickName() {
        return nickName;
    }
}
