// Stand-in for MoPub's banner view switches (com.mopub.mobileads.MoPubView), which can't be had here.
package com.mopub.mobileads;

/**
 * A plain class in this stub, not a view, unlike MoPub's MoPubView, which is a FrameLayout that
 * holds the banner.
 */
public class MoPubView {

    private static boolean loadImageSwitch = true;

    public static void setLoadImageSwitch(boolean enabled) {
        loadImageSwitch = enabled;
    }
}
