// Stand-in for MoPub's banner factory (com.mopub.mobileads.factories.CustomEventBannerFactory), which can't be had here.
package com.mopub.mobileads.factories;

import com.mopub.mobileads.CustomEventBanner;

public class CustomEventBannerFactory {
    public static CustomEventBanner create(String className) throws Exception {
        return Class.forName(className).asSubclass(CustomEventBanner.class).newInstance();
    }
}
