/*
 * Props purchase request: an item id that can be read and written, and a write-only int count.
 */
package com.dramevo.multiplayer.data.entity;

public class BuyPropsParam {
    private String itemId;
    private int count;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
