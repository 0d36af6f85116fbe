package com.dramevo.multiplayer.util;

import android.content.Context;

/**
 * The active connection with CheckNetType's codes: 0 none, 1 WiFi, 2 2G, 3 3G, 4 4G.
 */
public class NetworkUtils {
    public static int getNetworkType(Context context) {
        return CheckNetType.getNetType(context);
    }
}
