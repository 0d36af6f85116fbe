/*
 * Read-only tab entry: a tab name and its position.
 */
package com.dramevo.multiplayer.data.entity;

public class PropsTab {
    private String tabName;
    private int position;

    public String getTabName() {
        return tabName;
    }

    public int getPosition() {
        return position;
    }
}
