// Stand-in for the CM ad SDK's logger (com.cmcm.utils.Logger), which can't be had here.
package com.cmcm.utils;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
