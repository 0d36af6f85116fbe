/*
 * Package manager lookups that turn a missing package into false or 0 instead of an exception.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * Installed and enabled.
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        try {
            // An app that is installed but disabled also yields false.
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This app's version code, 0 when unknown.
     */
    public static int getVersionCode(Context context) {
        try {
            // Looks up this app's own package, so the 0 fallback only covers a failed lookup.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
