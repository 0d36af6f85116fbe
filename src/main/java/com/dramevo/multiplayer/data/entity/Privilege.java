/*
 * Read-only serializable privilege with a type string and an int power.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

public class Privilege implements Serializable {
    private String type;
    private int power;

    public String getType() {
        return type;
    }

    public int getPower() {
        return power;
    }
}
