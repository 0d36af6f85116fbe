/*
 * Row data whose constructor fills every field. The fields are public and writable, so callers can
 * change them directly, and money and diamond are Strings, so any number formatting happens before
 * construction.
 */
package com.dramevo.multiplayer.data.entity;

public class DisplayVipPrice {
    public boolean isTitle;
    public String currentVip;
    public String afterVip;
    public String money;
    public String diamond;

    public DisplayVipPrice(boolean isTitle, String currentVip, String afterVip, String money, String diamond) {
        this.isTitle = isTitle;
        this.currentVip = currentVip;
        this.afterVip = afterVip;
        this.money = money;
        this.diamond = diamond;
    }
}
