/*
 * Read-only section of a mini game introduction with its own title, image and text.
 */
package com.dramevo.multiplayer.data.entity;

public class MiniGameIntroductionItem {
    private String itemTitle;
    private String itemImage;
    private String itemContext;

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemContext() {
        return itemContext;
    }
}
