// Stand-in for MoPub's error codes (com.mopub.mobileads.MoPubErrorCode), which can't be had here.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL,
    BANNER_CREATE_ERROR
}
