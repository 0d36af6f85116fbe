/*
 * Read-only timed task state: a cd value, growth, and a level with experience counted toward
 * maxExp.
 */
package com.dramevo.multiplayer.data.entity;

public class TimeTask {
    /**
     * A long, while the other counters are int.
     */
    private long cd;
    private int growth;
    private int lv;
    private int exp;
    private int maxExp;

    public long getCd() {
        return cd;
    }

    public int getGrowth() {
        return growth;
    }

    public int getLv() {
        return lv;
    }

    public int getExp() {
        return exp;
    }

    public int getMaxExp() {
        return maxExp;
    }
}
