/*
 * Outcome of a props purchase: item id, qty, gold as long, diamonds as int and a string code, all
 * read-only with no setters.
 */
package com.dramevo.multiplayer.data.entity;

public class BuyPropsResult {
    private String itemId;
    private int qty;
    private long gold;
    private int diamonds;
    private String code;

    public String getItemId() {
        return itemId;
    }

    public int getQty() {
        return qty;
    }

    public long getGold() {
        return gold;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public String getCode() {
        return code;
    }
}
