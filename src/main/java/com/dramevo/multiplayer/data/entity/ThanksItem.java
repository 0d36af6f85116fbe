/*
 * Holds a single name, readable only through its getter.
 */
package com.dramevo.multiplayer.data.entity;

public class ThanksItem {
    private String name;

    public String getName() {
        return name;
    }
}
