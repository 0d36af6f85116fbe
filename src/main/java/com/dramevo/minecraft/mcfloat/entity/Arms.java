/*
 * Mixes parsed fields (id, key, icon) with two transient fields that serialization leaves out and
 * that code fills afterwards through the setters. Until setIconRes and setAttrs are called,
 * iconRes is 0 and attrs is null.
 */
package com.dramevo.minecraft.mcfloat.entity;

import java.util.List;

/**
 * An arms type of the enchant panel, from arms.json (id, key, icon name), with its attributes from
 * arms_attrs.json and the icon's drawable id.
 */
public class Arms {
    private int id;
    private String key;
    private String icon;
    private transient int iconRes;
    private transient List<ArmsAttr> attrs;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public List<ArmsAttr> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<ArmsAttr> attrs) {
        this.attrs = attrs;
    }
}
