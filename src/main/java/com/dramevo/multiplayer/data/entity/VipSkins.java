/*
 * Read-only description of one VIP skin: its id, image URL, detail URL and an int skin level.
 */
package com.dramevo.multiplayer.data.entity;

public class VipSkins {
    private String skinId;
    private String skinUrl;
    private String skinDetailUrl;
    private int skinLevel;

    public String getSkinId() {
        return skinId;
    }

    public String getSkinUrl() {
        return skinUrl;
    }

    public String getSkinDetailUrl() {
        return skinDetailUrl;
    }

    public int getSkinLevel() {
        return skinLevel;
    }
}
