/*
 * Plain holder for two integer percentages, newPercent and activePercent, with getters and setters
 * and no range checks.
 */
package com.dramevo.multiplayer.data.entity;

public class TalkingData
{
    private int newPercent;
    private int activePercent;

    public int getNewPercent()
    {
        return newPercent;
    }

    public void setNewPercent(int newPercent)
    {
        this.newPercent = newPercent;
    }

    public int getActivePercent()
    {
        return activePercent;
    }

    public void setActivePercent(int activePercent)
    {
        this.activePercent = activePercent;
    }
}
