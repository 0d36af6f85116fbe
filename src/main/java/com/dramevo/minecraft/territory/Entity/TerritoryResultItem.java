/*
 * One read-only row of a TerritoryResult: a name, a count and a long gold value, with no setters.
 */
package com.dramevo.minecraft.territory.Entity;

public class TerritoryResultItem {
    private String name;
    private int count;
    private long gold;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public long getGold() {
        return gold;
    }
}
