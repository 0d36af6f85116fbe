package com.dramevo.multiplayer.util;

import android.content.Context;

/**
 * Whether a playable game is there (the installed one or a version the app downloaded), and its
 * version.
 */
public class McInstallChecker {

    public static boolean isInstalled(Context context) {
        return McVersionUtil.isMinecraftInstalled(context);
    }

    /**
     * The version that will be launched, e.g. "1.2.5" ("" when none).
     */
    public static String getInstalledVersion(Context context) {
        return McVersionUtil.getInstalledVersion(context);
    }
}
