/*
 * Keeps at most one ad per placement id in two static maps, one for the ad and one for the time it
 * arrived, shared by every call in the process. loadAd first checks that pair and answers from it
 * when it is fresh enough. Otherwise it builds a new manager for the placement, and the manager's
 * callbacks fill the maps and pass the ad, or its absence, on to the caller's listener.
 */
package com.dramevo.multiplayer.advert;

import android.content.Context;

import com.cmcm.adsdk.nativead.NativeAdManager;
import com.dramevo.multiplayer.view.OrionNativeAdview;

import java.util.HashMap;
import java.util.Map;

import ads.AdListener;
import ads.NativeAd;

/**
 * Loads one native ad for a placement (the room list's advert row). An ad loaded for the placement
 * less than maxAgeMillis ago is handed out again instead of a new request. The listener gets the ad
 * and its view, or null and null when nothing could be loaded.
 */
public class NativeAdLoader {

    /**
     * Keyed by placement id, like loadTimes; the two maps are always written together.
     */
    private static final Map<String, NativeAd> cachedAds = new HashMap<>();
    private static final Map<String, Long> loadTimes = new HashMap<>();

    public interface NativeAdListener {
        void onAdLoaded(NativeAd ad, OrionNativeAdview adView);

        void onAdClicked(NativeAd ad);
    }

    public static void loadAd(final Context context, final String placementId, long maxAgeMillis, final NativeAdListener listener) {
        NativeAd cached = cachedAds.get(placementId);
        Long loadTime = loadTimes.get(placementId);
        // For example, an ad loaded at time t with maxAgeMillis 60000 is reused by a call at t +
        // 30000, and a call at t + 60000 loads anew. A maxAgeMillis of 0 or less never reuses.
        if (cached != null && loadTime != null && System.currentTimeMillis() - loadTime < maxAgeMillis) {
            // A new view is made around the cached ad each time, and the listener runs before
            // loadAd returns.
            listener.onAdLoaded(cached, OrionNativeAdview.createAdView(context, cached));
            return;
        }
        final NativeAdManager manager = new NativeAdManager(context, placementId);
        manager.setNativeAdListener(new AdListener() {
            @Override
            public void adLoaded() {
                NativeAd ad = manager.getAd();
                if (ad != null) {
                    // Only a loaded ad refreshes the cache; an empty or failed load leaves any
                    // older entry in place.
                    cachedAds.put(placementId, ad);
                    loadTimes.put(placementId, System.currentTimeMillis());
                    listener.onAdLoaded(ad, OrionNativeAdview.createAdView(context, ad));
                } else {
                    listener.onAdLoaded(null, null);
                }
            }

            @Override
            public void adFailedToLoad(int errorCode) {
                // Reported through onAdLoaded with two nulls, in the same way as an empty load;
                // the error code is not passed on.
                listener.onAdLoaded(null, null);
            }

            @Override
            public void adClicked(NativeAd ad) {
                listener.onAdClicked(ad);
            }
        });
        manager.loadAd();
    }
}
