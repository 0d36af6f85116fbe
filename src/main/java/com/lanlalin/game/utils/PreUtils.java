package com.lanlalin.game.utils;

import android.content.Context;

import com.lanlalin.game.entity.Region;

import java.util.List;

import teamnet.AreaLocator;

/**
 * Region preferences under their older names; the values live in teamnet.AreaLocator.
 */
public class PreUtils {
    private final AreaLocator locator;

    private PreUtils(Context context) {
        locator = AreaLocator.getInstance(context);
    }

    public static PreUtils NewInstance(Context context) {
        return new PreUtils(context);
    }

    /** Stores the region list JSON (an array of Region). */
    public void putRegionList(String regionListJson) {
        locator.saveRegionList(regionListJson);
    }

    /** The stored region list, or null. */
    public List<Region> getRegionList() {
        return locator.getRegionList();
    }

    public int getCurrentRegionId() {
        return locator.getRegionId();
    }

    public void putCurrentRegionId(int regionId) {
        locator.setRegionId(regionId);
    }

    /** Stores the chosen region as JSON (a Region). */
    public void putCurrentRegion(String regionJson) {
        locator.setRegionJson(regionJson);
    }

    /** The chosen region, or null. */
    public Region getCurrentRegion() {
        return locator.getRegion();
    }
}
