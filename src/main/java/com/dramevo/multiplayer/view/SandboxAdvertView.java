/*
 * Wraps one native ad in a FrameLayout. initAdView inflates an SDK ad layout into this view,
 * chosen by the ad's type name and download flag, fills the title, body and icon from the ad, and
 * registers the inflated view with the ad for interaction. Only type "ab" with isDownLoadApp false
 * uses the content-ad layout; every other case uses the app-install layout. mNativeAd keeps the ad
 * that is currently registered, so a later initAdView call can unregister it before binding a new
 * one.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.ThirdPartySdkManager;

public class SandboxAdvertView extends FrameLayout {

    protected final Context mContext;
    protected View mNativeAdView;
    public NativeAd mNativeAd;

    /**
     * Binds the ad at once; the other constructors leave the view empty until initAdView is
     * called.
     */
    public SandboxAdvertView(Context context, NativeAd nativeAd) {
        super(context);
        this.mContext = context;
        initAdView(nativeAd);
    }

    public SandboxAdvertView(Context context) {
        super(context);
        this.mContext = context;
    }

    public SandboxAdvertView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.mContext=context;
    }

    public SandboxAdvertView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.mContext=context;
    }

    /**
     * A view showing the ad.
     */
    public static SandboxAdvertView createAdView(Context context, NativeAd nativeAd) {
        return new SandboxAdvertView(context, nativeAd);
    }

    public void initAdView(NativeAd nativeAd) {
        // A view showing another ad drops the old layout first, so the lookups below find the
        // new one.
        removeAllViews();
        // The first and last branches do the same binding, so the outcome hinges only on whether
        // the "ab" ad is a download-app ad.
        if (nativeAd.getAdTypeName().equals("ab") && nativeAd.isDownLoadApp()) {
            // The view with id adSandbox in this layout must be a NativeAppInstallAdView, or the
            // casts below throw ClassCastException.
            View.inflate(mContext, R.layout.layout_sandbox_advert, this);
            mNativeAdView = findViewById(R.id.adSandbox);
            ((NativeAppInstallAdView) mNativeAdView).setHeadlineView(mNativeAdView.findViewById(R.id.tvAdvertTitle));
            ((NativeAppInstallAdView) mNativeAdView).setIconView(mNativeAdView.findViewById(R.id.rivAdvertIcon));
            ((NativeAppInstallAdView) mNativeAdView).setStoreView(mNativeAdView.findViewById(R.id.tvAdvertDesc));
            ((NativeAppInstallAdView) mNativeAdView).setCallToActionView(mNativeAdView.findViewById(R.id.llAdvertDownload));
        } else if (nativeAd.getAdTypeName().equals("ab") && !nativeAd.isDownLoadApp()) {
            // Here adSandbox must be a NativeContentAdView; the same child ids serve as logo and
            // advertiser in place of icon and store.
            View.inflate(mContext, R.layout.layout_sandbox_advert_download, this);
            mNativeAdView = findViewById(R.id.adSandbox);
            ((NativeContentAdView) mNativeAdView).setHeadlineView(mNativeAdView.findViewById(R.id.tvAdvertTitle));
            ((NativeContentAdView) mNativeAdView).setLogoView(mNativeAdView.findViewById(R.id.rivAdvertIcon));
            ((NativeContentAdView) mNativeAdView).setAdvertiserView(mNativeAdView.findViewById(R.id.tvAdvertDesc));
            ((NativeContentAdView) mNativeAdView).setCallToActionView(mNativeAdView.findViewById(R.id.llAdvertDownload));
        } else {
            View.inflate(mContext, R.layout.layout_sandbox_advert, this);
            mNativeAdView = findViewById(R.id.adSandbox);
            ((NativeAppInstallAdView) mNativeAdView).setHeadlineView(mNativeAdView.findViewById(R.id.tvAdvertTitle));
            ((NativeAppInstallAdView) mNativeAdView).setIconView(mNativeAdView.findViewById(R.id.rivAdvertIcon));
            ((NativeAppInstallAdView) mNativeAdView).setStoreView(mNativeAdView.findViewById(R.id.tvAdvertDesc));
            ((NativeAppInstallAdView) mNativeAdView).setCallToActionView(mNativeAdView.findViewById(R.id.llAdvertDownload));
        }
        // Both layouts must provide these two ids as TextViews, since the lookups run after
        // whichever branch was taken.
        TextView tvAdvertTitle = (TextView) mNativeAdView.findViewById(R.id.tvAdvertTitle);
        TextView tvAdvertDesc=((TextView)mNativeAdView.findViewById(R.id.tvAdvertDesc));

        tvAdvertTitle.setText(nativeAd.getAdTitle());
        tvAdvertDesc.setText(nativeAd.getAdBody());

        String adIcon = nativeAd.getAdIconUrl();
        RoundImageView rivAdvertIcon = (RoundImageView) mNativeAdView.findViewById(R.id.rivAdvertIcon);
        // With no icon URL the RoundImageView keeps whatever the layout gives it.
        if (adIcon != null) {
            ThirdPartySdkManager.getInstance().onImageLoad(rivAdvertIcon,adIcon);
        }

        // The previous ad is released from the view before the new one is registered, so only one
        // ad tracks this view at a time.
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
        }
        mNativeAd = nativeAd;
        mNativeAd.registerViewForInteraction(mNativeAdView);
    }

}
