package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class AppUtils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isInstalled(Context context, String packageName) {
        return ScreenUtils.isPackageInstalled(context, packageName);
    }

    /**
     * Installed and enabled.
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        try {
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
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
