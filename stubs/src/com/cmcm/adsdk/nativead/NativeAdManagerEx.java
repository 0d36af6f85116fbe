// Stand-in for the CM ad SDK's native ad loader (com.cmcm.adsdk.nativead.NativeAdManagerEx), which can't be had here.
// It shows nothing: each load reports "no fill" to the listener on the main thread and getAd() stays null.
package com.cmcm.adsdk.nativead;

import android.content.Context;

import com.cmcm.baseapi.ads.INativeAd;
import com.cmcm.baseapi.ads.INativeAdLoaderListener;

public class NativeAdManagerEx {

    private INativeAdLoaderListener listener;

    public NativeAdManagerEx(Context context, String placementId) {
    }

    public void setNativeAdListener(INativeAdLoaderListener listener) {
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

    public INativeAd getAd() {
        return null;
    }
}
