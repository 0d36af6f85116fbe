// Part of the CM ad SDK stand-in: no ad network is reachable, so every load ends in "no fill".
package com.cmcm.adsdk.nativead;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    /** The SDK's "no fill" error code. */
    static final int NO_FILL = 10001;

    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
