/*
 * Read-only chest reward: gold as long, diamond as int, and a PropsItem list returned by
 * reference, null until filled.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class ChestReward {
    private long gold;
    private int diamond;
    private List<PropsItem> reward;

    public long getGold() {
        return gold;
    }

    public int getDiamond() {
        return diamond;
    }

    public List<PropsItem> getReward() {
        return reward;
    }
}
