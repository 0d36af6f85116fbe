package com.dramevo.multiplayer.util;

import android.content.Context;

/**
 * Short notices of the dress and recommend screens (loading started, an action failed).
 */
public class LoadingUtils {

    public static void show(Context context, String text) {
        GeneralUtils.showToast(context, text);
    }

    public static void showToast(Context context, String text) {
        GeneralUtils.showToast(context, text);
    }
}
