/*
 * Both the constructor and createAdView hand the context and ad straight to SandboxAdvertView;
 * createAdView only wraps the constructor.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;

import ads.NativeAd;

/**
 * The view of one CM ("orion") native ad: the sandbox ad layout bound to that ad.
 */
public class OrionNativeAdview extends SandboxAdvertView {

    public OrionNativeAdview(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    public static OrionNativeAdview createAdView(Context context, NativeAd nativeAd) {
        return new OrionNativeAdview(context, nativeAd);
    }
}
