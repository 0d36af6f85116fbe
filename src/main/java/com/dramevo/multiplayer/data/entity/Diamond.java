/*
 * Read-only wrapper of one int diamonds value.
 */
package com.dramevo.multiplayer.data.entity;

public class Diamond {
    private int diamonds;

    public int getDiamonds() {
        return diamonds;
    }
}
