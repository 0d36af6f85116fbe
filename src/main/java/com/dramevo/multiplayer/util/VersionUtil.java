package com.dramevo.multiplayer.util;

import android.content.Context;

/**
 * The game version maps are checked against.
 */
public class VersionUtil {

    /**
     * The version that will be launched, e.g. "0.12.1" ("" when no game is there).
     */
    public static String getMinecraftVersion(Context context) {
        return McVersionUtil.getInstalledVersion(context);
    }
}
