// Stand-in for the CM ad SDK's entry point (com.cmcm.adsdk.CMAdManager), which can't be had here.
// It keeps the context and ids it is given; no ad network is contacted.
package com.cmcm.adsdk;

import android.content.Context;
import android.util.Log;

public class CMAdManager {

    private static Context context;
    private static String mid;
    private static boolean logEnabled;
    private static final CMAdManagerFactory factory = new CMAdManagerFactory();

    public static void applicationInit(Context appContext, String mediaId, String channelId) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        mid = mediaId;
        log("init mid " + mediaId);
    }

    public static Context getContext() {
        return context;
    }

    public static CMAdManagerFactory getFactory() {
        return factory;
    }

    public static void enableLog() {
        logEnabled = true;
    }

    static void log(String message) {
        if (logEnabled) {
            Log.d("CMCMADSDK", message);
        }
    }
}
