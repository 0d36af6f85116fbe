/*
 * Read-only emotion entry: an int code, a name and an int res.
 */
package com.dramevo.multiplayer.data.entity;

public class Emotion {
    private int code;
    private String name;
    private int res;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
