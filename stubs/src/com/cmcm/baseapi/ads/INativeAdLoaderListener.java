// Stand-in for the CM ad SDK's load listener (com.cmcm.baseapi.ads.INativeAdLoaderListener), which can't be had here.
package com.cmcm.baseapi.ads;

public interface INativeAdLoaderListener {
    void adLoaded();

    void adFailedToLoad(int errorCode);

    void adClicked(INativeAd ad);
}
