// Stand-in for the CM ad SDK's report channel (com.cmcm.adsdk.unifiedreport.UnifiedReporter), which can't be had here.
// Reports are only logged.
package com.cmcm.adsdk.unifiedreport;

import android.util.Log;

public class UnifiedReporter {

    private static final UnifiedReporter instance = new UnifiedReporter();

    public static UnifiedReporter getInstance() {
        return instance;
    }

    public void reportShow(int key, String value) {
        Log.d("CMCMADSDK", "report " + key + " = " + value);
    }
}
