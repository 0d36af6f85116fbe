// Stand-in for MoPub's custom banner base (com.mopub.mobileads.CustomEventBanner), which can't be had here.
package com.mopub.mobileads;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * Declares no onInvalidate, unlike MoPub's base class, where every custom banner must implement it
 * to release its view when the banner is destroyed.
 */
public abstract class CustomEventBanner {

    public abstract void loadBanner(Context context, CustomEventBannerListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras);

    public interface CustomEventBannerListener {
        void onBannerLoaded(View bannerView);

        void onBannerFailed(MoPubErrorCode errorCode);

        void onBannerClicked();

        void onBannerExpanded();

        void onBannerCollapsed();

        void onLeaveApplication();

        void handleClick(Uri uri);
    }
}
