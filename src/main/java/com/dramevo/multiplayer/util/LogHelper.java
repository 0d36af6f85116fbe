/*
 * Writes error messages to the Android log under one of three fixed tags, each formatted as the
 * given name, a colon and the message.
 */
package com.dramevo.multiplayer.util;

import android.util.Log;

public class LogHelper {

    public static void logWebApiError(String api, String msg) {
        Log.e("WebApi", String.format("%s: %s", api, msg));
    }

    public static void logFragmentError(String fragment, String msg) {
        Log.e("Fragment", String.format("%s: %s", fragment, msg));
    }

    public static void logClearCacheError(String cache, String msg) {
        Log.e("ClearCache", String.format("%s: %s", cache, msg));
    }
}
