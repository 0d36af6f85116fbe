/*
 * Holds one tab name that can be read but has no setter.
 */
package com.dramevo.multiplayer.data.entity;

public class ActivityTab {
    private String name;

    public String getName() {
        return name;
    }
}
