// Stand-in for MoPub's HTML banner view (com.mopub.mobileads.HtmlBannerWebView), which can't be had here.
package com.mopub.mobileads;

import android.content.Context;
import android.webkit.WebView;

public class HtmlBannerWebView extends WebView {
    public HtmlBannerWebView(Context context) {
        super(context);
    }
}
