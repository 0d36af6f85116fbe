/*
 * Shows one native app-install ad inside a FrameLayout. Only the constructor that takes a NativeAd
 * fills the view; the others leave it empty until initAdView is called. initAdView rebuilds the
 * layout and registers its child views with the Google Mobile Ads NativeAppInstallAdView. It then
 * fills the title and body text, loads the icon and cover images through ThirdPartySdkManager, and
 * moves interaction tracking from the previous ad to the new one.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.ThirdPartySdkManager;

import ads.NativeAd;

public class RealmsAdvertView extends FrameLayout {
    /**
     * The ad currently bound to the view; initAdView unregisters it before storing the new one.
     */
    public NativeAd mNativeAd;
    protected final Context mContext;
    protected View mNativeAdView;

    public RealmsAdvertView(Context context, NativeAd nativeAd) {
        super(context);
        mContext = context;
        initAdView(nativeAd);
    }

    public RealmsAdvertView(Context context) {
        super(context);
        mContext = context;
    }

    public RealmsAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public RealmsAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void initAdView(NativeAd nativeAd) {
        // Inflates again on every call; the old ad's layout goes first, so the lookups below find
        // the new one.
        removeAllViews();
        inflate(mContext, R.layout.admob_native_ad_layout_realms, this);
        // The layout element with this id must be a NativeAppInstallAdView, since the casts below
        // depend on it.
        mNativeAdView = findViewById(R.id.adRealmsAdvert);

        ((NativeAppInstallAdView) mNativeAdView)
                .setHeadlineView(mNativeAdView.findViewById(R.id.tvAdvertName));
        ((NativeAppInstallAdView) mNativeAdView)
                .setIconView(mNativeAdView.findViewById(R.id.ivAdvertIcon));
        ((NativeAppInstallAdView) mNativeAdView)
                .setStoreView(mNativeAdView.findViewById(R.id.tvAdvertContent));
        ((NativeAppInstallAdView) mNativeAdView)
                .setCallToActionView(mNativeAdView.findViewById(R.id.btnAdvertDownload));
        TextView headlineView = (TextView) mNativeAdView.findViewById(R.id.tvAdvertName);
        TextView bodyView = (TextView) mNativeAdView.findViewById(R.id.tvAdvertContent);
        headlineView.setText(nativeAd.getAdTitle());
        bodyView.setText(nativeAd.getAdBody());

        String adIconUrl = nativeAd.getAdIconUrl();
        RoundImageView iconView = (RoundImageView) mNativeAdView.findViewById(R.id.ivAdvertIcon);
        // The icon loads for any non-null URL. The cover image needs a non-empty URL and is made
        // visible only then; each call starts from the freshly inflated layout's own visibility
        // for that view.
        if (adIconUrl != null) {
            ThirdPartySdkManager.getInstance().onImageLoad(iconView, adIconUrl);
        }
        String url = nativeAd.getAdCoverImageUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageView ivAdvertMain = (ImageView) mNativeAdView.findViewById(R.id.ivAdvertMain);
            ivAdvertMain.setVisibility(VISIBLE);
            ThirdPartySdkManager.getInstance().onImageLoad(ivAdvertMain, url);
        }

        // The old ad is unregistered first so it stops tracking views that removeAllViews already
        // detached; then the new ad registers the fresh layout root.
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
        }
        mNativeAd = nativeAd;
        mNativeAd.registerViewForInteraction(mNativeAdView);
    }

}
