/*
 * Answers layout and device questions for screens and dialogs, using the configuration, the window
 * system, and the package and activity managers. The many full-width and full-screen checks are
 * aliases that all come down to isLargeScreen, so changing that one threshold moves every dialog
 * decision together. Each of the other helpers reads one system service and keeps no state.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import app.lifecycle.ActivityTracker;

/**
 * Screen, window and device checks. Dialogs are stretched to the full width on phone-size screens
 * (smallest width below 600dp) and float with a shadow on tablets.
 */
public class ScreenUtils {

    public static boolean isLargeScreen(Context context) {
        // Worked example: a phone with smallestScreenWidthDp 360 is not large and gets full-width
        // dialogs, while a tablet at 600 or more is large. The smallest width stays the same when
        // the device rotates, so the decision does not flip between orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isNormalScreen(Context context) {
        return !isLargeScreen(context);
    }

    public static boolean isFullWidthScreen(Context context) {
        // Every full-width and full-screen check below forwards here; they differ only in name.
        return !isLargeScreen(context);
    }

    public static boolean useFullWindow(Context context) {
        return isFullWidthScreen(context);
    }

    public static boolean shouldFullScreen(Context context) {
        return isFullWidthScreen(context);
    }

    public static boolean needsFullWidthDialog(Context context) {
        return isFullWidthScreen(context);
    }

    public static boolean useFullWidthDialog(Context context) {
        return isFullWidthScreen(context);
    }

    public static boolean needFullWidthDialog(Context context) {
        return isFullWidthScreen(context);
    }

    public static boolean prefersFullScreenDialog(Context context) {
        return isFullWidthScreen(context);
    }

    public static boolean needsDialogLayoutFix(Context context) {
        return isFullWidthScreen(context);
    }

    /**
     * True when the device draws on-screen navigation keys.
     */
    public static boolean hasNavigationBar(Context context) {
        // A permanent menu key or a hardware back key is taken to mean physical buttons and no
        // on-screen bar.
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public static boolean canShowNotification(Context context) {
        // Reflects the user's notification setting for this app.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNotificationEnabled(Context context) {
        return canShowNotification(context);
    }

    /**
     * True while one of the app's activities is started.
     */
    public static boolean isAppInForeground(Context context) {
        return ActivityTracker.isAppInForeground();
    }

    public static void hideKeyboardFromActivity(Context context) {
        // Only an Activity has a focused view whose window token can close the keyboard; other
        // contexts do nothing.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            // With no focused view, nothing is hidden.
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic info; an unknown package throws NameNotFoundException,
            // which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /**
     * The pid of the app's process with this name, 0 when it is not running.
     */
    public static int getProcessId(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager and a null process list both end in 0.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The first process whose name matches exactly wins; the comparison is
                // case-sensitive.
                if (info.processName.equals(processName)) {
                    return info.pid;
                }
            }
        }
        // 0 signals that no process with this name is running.
        return 0;
    }
}
