/*
 * Holds one talent's tid, level, bonus, nextbonus, incbonus, price and checked flag, and
 * implements Serializable.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

public class Talent implements Serializable {
    private String tid;
    private int level;
    private int bonus;
    /**
     * bonus, nextbonus and incbonus are set independently, and nothing here derives one from the
     * others, so they agree only if the caller sets them consistently.
     */
    private int nextbonus;
    private int incbonus;
    private long price;
    /**
     * The only boolean field; it carries no logic in this class.
     */
    private boolean checked;

    public String getTid() {
        return tid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getNextbonus() {
        return nextbonus;
    }

    public void setNextbonus(int nextbonus) {
        this.nextbonus = nextbonus;
    }

    public int getIncbonus() {
        return incbonus;
    }

    public void setIncbonus(int incbonus) {
        this.incbonus = incbonus;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
