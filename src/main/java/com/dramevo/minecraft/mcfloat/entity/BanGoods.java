/*
 * Mutable bean with a no-argument constructor, filled field by field through the setters and read
 * back through the getters. One object carries two independent flags: selected for the running
 * game and checked for the saved settings, so setting one never changes the other. goodsId is a
 * string while banId and banVuale are ints, so a lookup by either needs the matching type.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * An item that can be banned in a room or territory: name, goods id (territory settings), image,
 * the game's item id and data value (banId, banVuale), and whether it is selected (banned in the
 * game) or checked (in the saved settings).
 */
public class BanGoods {
    private String name;
    private String goodsId;
    private int imageId;
    private int banId;
    /**
     * Pairs with banId as the item's data value; both are 0 until set.
     */
    private int banVuale;
    private boolean selected;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getBanId() {
        return banId;
    }

    public void setBanId(int banId) {
        this.banId = banId;
    }

    public int getBanVuale() {
        return banVuale;
    }

    public void setBanVuale(int banVuale) {
        this.banVuale = banVuale;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
