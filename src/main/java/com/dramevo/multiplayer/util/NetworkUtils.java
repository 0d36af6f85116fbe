package com.dramevo.multiplayer.util;

import android.content.Context;

/**
 * The active connection as an index into NetType.types: 0 WiFi, 1 3G, 2 4G, 3 2G, 4 unknown
 * (also when there is none).
 */
public class NetworkUtils {
    public static int getNetworkType(Context context) {
        switch (CheckNetType.getNetType(context)) {
            case 1:
                return 0;
            case 3:
                return 1;
            case 4:
                return 2;
            case 2:
                return 3;
            default:
                return 4;
        }
    }
}
