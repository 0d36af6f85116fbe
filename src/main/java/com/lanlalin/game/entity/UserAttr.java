/*
 * Read-only holder of a single int, prr, which is 0 when not filled.
 */
package com.lanlalin.game.entity;

public class UserAttr {
    private int prr;

    public int getPrr() {
        return prr;
    }
}
