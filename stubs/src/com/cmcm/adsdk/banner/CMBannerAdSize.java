// Stand-in for the CM ad SDK's banner sizes (com.cmcm.adsdk.banner.CMBannerAdSize), which can't be had here.
package com.cmcm.adsdk.banner;

public enum CMBannerAdSize {
    BANNER_300_250,
    BANNER_320_50,
    BANNER_600_314,
    BANNER_640_960
}
