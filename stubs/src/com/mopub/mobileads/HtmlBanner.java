// Stand-in for MoPub's HTML banner (com.mopub.mobileads.HtmlBanner), which can't be had here.
// It shows nothing and reports no fill.
package com.mopub.mobileads;

public class HtmlBanner extends NoFillBanner {
}
