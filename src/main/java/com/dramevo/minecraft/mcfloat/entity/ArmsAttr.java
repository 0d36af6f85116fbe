/*
 * The three parsed fields are read-only. The transient name, level and select are left out by
 * serialization and hold the panel's state, changed through the setters. name is an int resource
 * id, not text, so it must be resolved through the resources before it is shown.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * An enchantment attribute of an arms type, from arms_attrs.json (id, attr, max), with its shown
 * name (string resource id), the chosen level and whether it is chosen.
 */
public class ArmsAttr {
    private int id;
    private String attr;
    private int max;
    private transient int name;
    private transient int level;
    private transient boolean select;

    public int getId() {
        return id;
    }

    public String getAttr() {
        return attr;
    }

    public int getMax() {
        return max;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
