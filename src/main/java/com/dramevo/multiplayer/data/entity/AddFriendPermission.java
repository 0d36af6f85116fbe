/*
 * Wraps a single int permission value, readable only, with no setter.
 */
package com.dramevo.multiplayer.data.entity;

public class AddFriendPermission {
    private int permission;

    public int getPermission() {
        return permission;
    }
}
