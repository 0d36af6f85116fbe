/*
 * Read-only holder with no setters: the three fields keep whatever a parser wrote, or 0 and null
 * otherwise.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * A mob that can be spawned, from mc_animal_list.json: entity type id, icon name and name.
 */
public class Animal {
    private int typeId;
    private String icon;
    private String name;

    public int getTypeId() {
        return typeId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
