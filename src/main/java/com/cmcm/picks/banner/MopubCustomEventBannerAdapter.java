/*
 * Wraps a MoPub custom-event banner built from an HTML ad payload and converts its callbacks into
 * the simpler MopubBannerListener. The constructor picks and creates the banner and fills its
 * extras. loadAd then passes those extras to the banner with this object as its callback. Each
 * later MoPub event is logged, forwarded, or both.
 */
package com.cmcm.picks.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.cmcm.utils.Logger;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.HtmlBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.factories.CustomEventBannerFactory;
import com.mopub.mraid.MraidBanner;

import java.util.HashMap;
import java.util.Map;

/**
 * 实现自定义mopub banner 的回调接口，并通过自己的回调接口通知结果
 * 
 */
public class MopubCustomEventBannerAdapter implements CustomEventBanner.CustomEventBannerListener{
    /**
     * Null when the factory call failed; loadAd checks this and reports a create error instead of
     * loading.
     */
    private CustomEventBanner banner;
    private Map<String, Object> localExtras;
    private Map<String, String> serverExtras; 
    private Context context;
    private MopubBannerListener listener;
    private String htmlData;
    
    /**
     * The listener must be stored before createBanner runs, because a creation failure is reported
     * through it immediately.
     */
    public MopubCustomEventBannerAdapter(Context context, MopubBannerListener listener, String htmlData, boolean isMraid){
        this.context = context;
        this.listener = listener;
        this.htmlData = htmlData;
        createBanner(isMraid);
    }
    
    private void createBanner(boolean isMraid){
        // HTML banners are the default; MRAID content swaps in the MraidBanner class name for the
        // factory.
        String className = HtmlBanner.class.getName();
        if (isMraid) {
            className = MraidBanner.class.getName();
        }
        try {
            Logger.log("CMCMADSDK", "mopub banner create class name =" + className);
            banner = CustomEventBannerFactory.create(className);
            init();
        } catch (Exception exception) {
            notifyLoadError(MoPubErrorCode.BANNER_CREATE_ERROR);
        }
    }
    
    /**
     * 初始化
     */
    public void init() {
        localExtras = new HashMap<String, Object>();
        serverExtras = new HashMap<String, String>();
        // The HTML payload reaches the banner through the server extras; Scrollable is fixed to
        // false and is_orion is added as a marker entry.
        serverExtras.put("Html-Response-Body", htmlData);
        serverExtras.put("Scrollable", "false");
        serverExtras.put("is_orion", "is_orion");
    }

    /**
     * load 广告
     */
    public void loadAd() {
        if (banner != null) {
            banner.loadBanner(context, this, localExtras, serverExtras);
        }else {
            notifyLoadError(MoPubErrorCode.BANNER_CREATE_ERROR);
        }
    }

    @Override
    public void onBannerLoaded(View arg0) {
        Logger.log("CMCMADSDK", "mopub banner onbannerloaded");
        if (listener != null) {
            listener.onAdLoaded(arg0);
        }
    }

    @Override
    public void onBannerFailed(MoPubErrorCode arg0) {
        Logger.log("CMCMADSDK", "mopub banner onbannerfailed ,and errorcode = "+arg0);
        notifyLoadError(arg0);
    }
    
    private void notifyLoadError(MoPubErrorCode arg0){
        if (listener != null) {
            // Error enums are reduced to their ordinal, so the int the listener sees depends on
            // the enum's declaration order.
            listener.onAdFailed(arg0.ordinal());
        }
    }

    @Override
    public void onBannerClicked() {
        Logger.log("CMCMADSDK", "mopub banner onbannerclicked");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void handleClick(Uri uri) {
        // Clicks with no target URI are dropped rather than forwarded.
        if(listener != null && uri != null){
            listener.onAdClickThrough(uri);
        }
    }

    @Override
    public void onBannerExpanded() {
        Logger.log("CMCMADSDK", "mopub banner onBannerExpanded");
    }

    @Override
    public void onBannerCollapsed() {
        Logger.log("CMCMADSDK", "mopub banner onBannerCollapsed");
    }

    @Override
    public void onLeaveApplication() {
        Logger.log("CMCMADSDK", "mopub banner onLeaveApplication");
    }
    
    /**
     * 自定义的回调接口
     *
     */
    public interface MopubBannerListener{
        public void onAdLoaded(View view);
        public void onAdFailed(int errorCode);
        public void onAdClicked();
        public void onAdClickThrough(Uri uri);
    }
}
