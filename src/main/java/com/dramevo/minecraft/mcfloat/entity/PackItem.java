/*
 * Read-only item record with no setters; clone gives a caller a separate instance with the same
 * field values.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * An item that can be given, from the mc_item_*.json lists: type id, sub id (data value), icon
 * name and name.
 */
public class PackItem implements Cloneable {
    private int typeId;
    private int subId;
    private String icon;
    private String name;

    public int getTypeId() {
        return typeId;
    }

    public int getSubId() {
        return subId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    @Override
    public PackItem clone() {
        try {
            // Object.clone makes a shallow field copy, so the icon and name strings are shared
            // between the copies.
            return (PackItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached because the class implements Cloneable; the AssertionError marks
            // that case.
            throw new AssertionError(e);
        }
    }
}
