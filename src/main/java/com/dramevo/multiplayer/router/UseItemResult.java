/*
 * Immutable pair of a prop id and its use status from the game server; the status is kept as
 * received, so a value other than 1 reaches the caller unchanged.
 */
package com.dramevo.multiplayer.router;

/**
 * Answer of the game server to Client.UseItem: the prop id and its status (1 = used).
 */
public class UseItemResult {
    private String name;
    private int used;

    public UseItemResult(String name, int used) {
        this.name = name;
        this.used = used;
    }

    public String getName() {
        return name;
    }

    public int getUsed() {
        return used;
    }
}
