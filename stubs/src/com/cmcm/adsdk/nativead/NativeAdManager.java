// Stand-in for the CM ad SDK's native ad loader (com.cmcm.adsdk.nativead.NativeAdManager), which can't be had here.
// It shows nothing: each load reports "no fill" to the listener on the main thread and getAd() stays null.
package com.cmcm.adsdk.nativead;

import android.content.Context;

import ads.AdListener;
import ads.NativeAd;

public class NativeAdManager {

    private AdListener listener;

    public NativeAdManager(Context context, String placementId) {
    }

    public void setNativeAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adFailedToLoad(NoFill.NO_FILL);
                }
            }
        });
    }

    public NativeAd getAd() {
        return null;
    }
}
