/*
 * Read-only gid, sta and cur values; with no setters they are set only reflectively, otherwise
 * they stay null and 0.
 */
package com.lanlalin.game.entity;

public class CloudStatus {
    private String gid;
    private int sta;
    private int cur;

    public String getGid() {
        return gid;
    }

    public int getSta() {
        return sta;
    }

    public int getCur() {
        return cur;
    }
}
