/*
 * Read-only result of a talent upgrade: the new level, the bonus figures, and price and gold as
 * long values, exposed only through getters with no setters.
 */
package com.dramevo.multiplayer.data.entity;

public class TalentUpgradeResult {
    private int level;
    private int bonus;
    private int nextbonus;
    private int incbonus;
    private long price;
    private long gold;

    public int getLevel() {
        return level;
    }

    public int getBonus() {
        return bonus;
    }

    public int getNextbonus() {
        return nextbonus;
    }

    public int getIncbonus() {
        return incbonus;
    }

    public long getPrice() {
        return price;
    }

    public long getGold() {
        return gold;
    }
}
