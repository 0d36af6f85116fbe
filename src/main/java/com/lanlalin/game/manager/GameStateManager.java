/*
 * Process-wide singleton that remembers the last region id from AreaLocator and, on each
 * hasChanged call, reports whether the current id differs from it.
 */
package com.lanlalin.game.manager;

import android.content.Context;

import teamnet.AreaLocator;

/**
 * Tells a screen whether the game region changed since it last asked.
 */
public class GameStateManager {
    private static GameStateManager instance;

    private final Context context;
    private int lastRegionId;

    private GameStateManager(Context context) {
        this.context = context.getApplicationContext();
        lastRegionId = AreaLocator.getInstance(this.context).getRegionId();
    }

    public static synchronized GameStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new GameStateManager(context);
        }
        return instance;
    }

    public synchronized boolean hasChanged() {
        int regionId = AreaLocator.getInstance(context).getRegionId();
        boolean changed = regionId != lastRegionId;
        // The baseline moves on every call, so one change is reported only once: after a move from
        // region 1 to 2, the first call gives true and the next gives false, even when it comes
        // from another screen.
        lastRegionId = regionId;
        return changed;
    }
}
