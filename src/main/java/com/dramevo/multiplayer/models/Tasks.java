/*
 * One task's type code with two flags, achive and got. Each flag reads false until something fills
 * it.
 */
package com.dramevo.multiplayer.models;

public class Tasks {
    private int type;
    private boolean achive;
    private boolean got;

    public int getType() {
        return type;
    }

    public boolean isAchive() {
        return achive;
    }

    public boolean isGot() {
        return got;
    }
}
