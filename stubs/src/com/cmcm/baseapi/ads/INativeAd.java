// Stand-in for the CM ad SDK's native ad (com.cmcm.baseapi.ads.INativeAd), which can't be had here.
// It is the same ad as `ads.NativeAd`, so views built for one take the other.
package com.cmcm.baseapi.ads;

import ads.NativeAd;

public interface INativeAd extends NativeAd {
}
