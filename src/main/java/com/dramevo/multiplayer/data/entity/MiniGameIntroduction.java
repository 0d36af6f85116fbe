/*
 * Read-only introduction for a mini game: a title, a title image and a list of item sections,
 * which is null when nothing has filled it.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class MiniGameIntroduction {
    private String title;
    private String titleImage;
    private List<MiniGameIntroductionItem> items;

    public String getTitle() {
        return title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public List<MiniGameIntroductionItem> getItems() {
        return items;
    }
}
