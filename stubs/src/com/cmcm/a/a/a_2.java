// Stand-in for an obfuscated native ad type of the CM ad SDK (com.cmcm.a.a.a), which can't be had here.
package com.cmcm.a.a;

import ads.NativeAd;

public interface a_2 extends NativeAd {
}
