/*
 * Read-only result with no setters: clanLv, lvBuf, a long gold value and a list of
 * TerritoryResultItem rows, which stay 0 or null unless a parser fills them.
 */
package com.dramevo.minecraft.territory.Entity;

import java.util.List;

public class TerritoryResult {
    private int clanLv;
    private int lvBuf;
    private long gold;
    private List<TerritoryResultItem> items;

    public int getClanLv() {
        return clanLv;
    }

    public int getLvBuf() {
        return lvBuf;
    }

    public long getGold() {
        return gold;
    }

    public List<TerritoryResultItem> getItems() {
        return items;
    }
}
