/*
 * Immutable holder of four end-of-game integers set once by the constructor; the getters return
 * them as given, with no range checks.
 */
package com.dramevo.multiplayer.router;

/**
 * End-of-game figures of a hunger game, in the order the router reports them.
 */
public class HungerGameResult {
    private int time;
    private int reward;
    private int actNum;
    private int exp;

    /**
     * Arguments follow the router's order (time, reward, actNum, exp), and all are ints, so
     * swapping two at a call site still compiles.
     */
    public HungerGameResult(int time, int reward, int actNum, int exp) {
        this.time = time;
        this.reward = reward;
        this.actNum = actNum;
        this.exp = exp;
    }

    public int getTime() {
        return time;
    }

    public int getReward() {
        return reward;
    }

    public int getActNum() {
        return actNum;
    }

    public int getExp() {
        return exp;
    }
}
