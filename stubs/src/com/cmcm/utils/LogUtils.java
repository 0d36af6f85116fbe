// Stand-in for the CM ad SDK's logger (com.cmcm.utils.LogUtils), which can't be had here.
package com.cmcm.utils;

import android.util.Log;

public class LogUtils {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
