// Stand-in for the CM ad SDK's tracking reporter (com.cmcm.utils.ReportFactory), which can't be had here.
// No tracking request is sent; the URL is only logged.
package com.cmcm.utils;

import android.util.Log;

public class ReportFactory {
    public static void reportTracking(String url) {
        Log.d("CMCMADSDK", "tracking " + url);
    }
}
