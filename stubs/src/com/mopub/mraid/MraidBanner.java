// Stand-in for MoPub's MRAID banner (com.mopub.mraid.MraidBanner), which can't be had here.
// It shows nothing and reports no fill.
package com.mopub.mraid;

import com.mopub.mobileads.NoFillBanner;

public class MraidBanner extends NoFillBanner {
}
