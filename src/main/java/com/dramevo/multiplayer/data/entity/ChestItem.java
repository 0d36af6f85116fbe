/*
 * Read-only pair of an item id and its int qty.
 */
package com.dramevo.multiplayer.data.entity;

public class ChestItem {
    private String itemId;
    private int qty;

    public String getItemId() {
        return itemId;
    }

    public int getQty() {
        return qty;
    }
}
