/*
 * Holds a header name plus an ordered item list and exposes both as one flat run of rows, header
 * first, so a single index covers the header and every item.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of items shown under one header row, such as maps released on one date.
 */
public class Group<T> {
    private String name = null;
    /**
     * Starts empty, so a new group reports one row, its header.
     */
    private List<T> items = new ArrayList<T>();

    public Group(String name) {
        this.name = name;
    }

    public void addItem(T item) {
        items.add(item);
    }

    /**
     * Position 0 is the group's header (its name); positions 1..n are its items.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return name;
        }
        // Positions past the last item or below 0 reach ArrayList.get out of range and throw
        // IndexOutOfBoundsException; with two items getItemCount is 3 and getItem(2) returns the
        // second item.
        return items.get(position - 1);
    }

    /**
     * The header row counts, so a group of n items spans n + 1 rows.
     */
    public int getItemCount() {
        return items.size() + 1;
    }
}
