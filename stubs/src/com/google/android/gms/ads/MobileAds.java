// Stand-in for Play services' com.google.android.gms.ads.MobileAds (AdMob set-up). The stand-in ads never load, so
// there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing, unlike AdMob's initializer.
     */
    public static void initialize(Context context) {
    }
}
