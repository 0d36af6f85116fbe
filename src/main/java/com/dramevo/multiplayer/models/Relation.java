/*
 * A user id with two flags, follow and friend. Nothing here sets them, so a new instance reads 0
 * and false.
 */
package com.dramevo.multiplayer.models;

public class Relation {
    private long userId;
    private boolean isFollow;
    private boolean isFriend;

    public long getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isFriend() {
        return isFriend;
    }
}
