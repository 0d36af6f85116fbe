/*
 * Holds both halves as given; nothing here splits a line at the colon or checks either part for
 * null.
 */
package com.dramevo.minecraft.mceditor;

/**
 * One "name:value" line of the game's options.txt.
 */
public class MCOptionItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
