package com.dramevo.multiplayer.util;

import android.content.Context;

/**
 * The active connection as a code: 0 none, 1 WiFi, 2 other or 2G, 3 3G, 4 LTE, 6 unknown mobile.
 */
public class NetworkType {
    public static int getNetworkType(Context context) {
        return CheckNetType.getNetType(context);
    }
}
