/*
 * A titled list of ThanksListItem entries, both read-only; nothing here initializes the list, so
 * it starts as null.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class ThanksList {
    private String title;
    private List<ThanksListItem> item;

    public String getTitle() {
        return title;
    }

    public List<ThanksListItem> getItem() {
        return item;
    }
}
