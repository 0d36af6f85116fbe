// Stand-in for the CM ad SDK's thread helper (com.cmcm.utils.ThreadHelper), which can't be had here.
package com.cmcm.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
