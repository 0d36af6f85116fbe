package com.lanlalin.game.utils;

import android.content.Context;

import teamnet.ConnectionChecker;

/**
 * Switches the game apis to the region chosen now.
 */
public class SwitchRegion {
    private final ConnectionChecker checker;

    private SwitchRegion(Context context) {
        checker = ConnectionChecker.getInstance(context);
    }

    public static SwitchRegion newInstance(Context context) {
        return new SwitchRegion(context);
    }

    /** True once the game apis point at a region gateway. */
    public boolean isInit() {
        return checker.isRunning();
    }

    public void initApi() {
        checker.reset();
    }
}
