/*
 * Immutable value: the constructor sets all four fields once, in the order id, data, count, index,
 * and they are only read afterwards. Nothing checks their ranges, so a zero or negative count or
 * index is kept as given.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * An item in the player's bag: item id, data (damage) value, count and the slot it is in.
 */
public class BagItem {
    private int id;
    private int data;
    private int count;
    private int index;

    public BagItem(int id, int data, int count, int index) {
        this.id = id;
        this.data = data;
        this.count = count;
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public int getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }
}
