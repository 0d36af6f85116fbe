package com.lanlalin.game.info;

import android.content.Context;

import com.lanlalin.game.entity.Region;

import teamnet.AreaLocator;

/**
 * Read access to the player's game region.
 */
public class GameInfoManager {
    private final AreaLocator locator;

    private GameInfoManager(Context context) {
        locator = AreaLocator.getInstance(context);
    }

    public static GameInfoManager getInstance(Context context) {
        return new GameInfoManager(context);
    }

    public int getRegionId() {
        return locator.getRegionId();
    }

    /** The chosen region, or null. */
    public Region getLocalRegion() {
        return locator.getRegion();
    }
}
