// Stand-in for Play services' com.google.android.gms.ads.formats.NativeContentAdView: the frame of an AdMob content
// ad, which keeps the views that show the ad's parts. No ad is ever bound to it here.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeContentAdView extends FrameLayout {
    private View headlineView;
    private View logoView;
    private View advertiserView;
    private View callToActionView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeContentAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These setters only store the view; in Play services they register it with the bound ad.
     */
    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }
}
