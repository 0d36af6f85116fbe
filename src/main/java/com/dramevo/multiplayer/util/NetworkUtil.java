/*
 * Reads the active connection through ConnectivityManager and forwards request timings to the
 * third-party SDK manager. Reporting is gated by a switch that remote settings turn on; until it
 * is set, timing reports are dropped.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dramevo.multiplayer.ThirdPartySdkManager;

/**
 * Connection type, and the request timings sent to analytics.
 */
public class NetworkUtil {

    /**
     * The remote settings' statistics switch (LoadRemoteSetting sets it); request timings are
     * reported only while it is on.
     */
    public static boolean isStatisticsAPI = false;

    /**
     * The active connection's ConnectivityManager.TYPE_* value (TYPE_WIFI, TYPE_MOBILE, ...), -1
     * when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected also counts as none.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /**
     * Reports how long a request took, from startTime (epoch ms) until now.
     */
    public static void reportTimingToGA(String category, String action, String label, long startTime) {
        if (isStatisticsAPI) {
            // startTime goes to the SDK unchanged; the elapsed time is not computed here.
            ThirdPartySdkManager.getInstance().onStringLongEvent(category, action, label, startTime);
        }
    }
}
