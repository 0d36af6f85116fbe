/*
 * Read-only pair of a language name and its group name.
 */
package com.dramevo.multiplayer.data.entity;

public class Lang {
    private String name;
    private String groupName;

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }
}
