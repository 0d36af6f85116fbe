// Part of the MoPub stand-in: banners show nothing and report NETWORK_NO_FILL on the main thread.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class NoFillBanner extends CustomEventBanner {

    @Override
    public void loadBanner(Context context, final CustomEventBannerListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // The context and both extras are ignored and no view is ever made, whereas MoPub's
        // banners build their ad from the server extras.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        });
    }
}
