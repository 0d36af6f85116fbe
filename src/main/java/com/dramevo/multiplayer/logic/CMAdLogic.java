/*
 * Wraps the native ad SDK. initCMAd starts the SDK and routes its image requests through the app's
 * image loader, and loadAd requests an ad for each of the five placement IDs. showAd loads one ad
 * for a placement, reports load and click events through UmengUtil, and hands the ad with a built
 * view to an OnAdLoadedListener. loadAd and showAd each build a fresh NativeAdManagerEx; only
 * getInstance keeps a shared one, created lazily for CMAD_POSID.
 */
package com.dramevo.multiplayer.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.adsdk.BitmapListener;
import com.cmcm.adsdk.CMAdManager;
import com.cmcm.adsdk.CMAdManagerFactory;
import com.cmcm.adsdk.ImageDownloadListener;
import com.cmcm.adsdk.nativead.NativeAdManagerEx;
import com.cmcm.baseapi.ads.INativeAd;
import com.cmcm.baseapi.ads.INativeAdLoaderListener;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.OrionNativeAdview;

import java.util.Date;

public class CMAdLogic {
    public static final String TAG = "CMAdLogic";
    public static final String CMAD_POSID = "1614100";
    public static final String CMAD_POSID_MAIN_3 = "1614101";
    public static final String CMAD_POSID_MAIN_12 = "1614102";
    public static final String CMAD_POSID_USERINFO = "1614103";//个人中心
    public static final String CMAD_POSID_SEARCH = "1614104";//搜索

    public static final String CMAD_MID = "1614";

    public static final String AD_SOURCE_CM = "cm";

    /**
     * volatile, so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile NativeAdManagerEx instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static NativeAdManagerEx getInstance() {
        if (instance == null) {

            synchronized (NativeAdManagerEx.class) {
                if (instance == null) {
                    instance = new NativeAdManagerEx(App.getContext(), CMAD_POSID);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the SDK with CMAD_MID and an empty third argument, registers MyImageLoadListener so
     * ad images go through the app's loader, and turns on SDK logging.
     */
    public static void initCMAd() {
        Log.d(TAG, "initCMAd");
        CMAdManager.applicationInit(App.getContext(),CMAD_MID,"");
        CMAdManagerFactory.setImageDownloadListener(new MyImageLoadListener());
        CMAdManager.enableLog();
    }

    public static void loadAd() {
        loadAd(CMAD_POSID);
        loadAd(CMAD_POSID_MAIN_3);
        loadAd(CMAD_POSID_MAIN_12);
        loadAd(CMAD_POSID_USERINFO);
        loadAd(CMAD_POSID_SEARCH);
    }

    /**
     * Issues a load on a new manager that is not kept and has no listener attached, so the caller
     * gets no handle to or callback for the result.
     */
    public static void loadAd(String posID) {
        NativeAdManagerEx nativeAdManagerEx = new NativeAdManagerEx(App.getContext(), posID);
        nativeAdManagerEx.loadAd();
    }



    /**
     * 加载广告并显示
     *
     * @param posID
     * @param listener
     */
    public static void showAd(final Context activity, final String posID, final OnAdLoadedListener listener) {
        // listener must not be null, because it is called without a check on success and on every
        // click.
        final NativeAdManagerEx nativeAdManagerEx = new NativeAdManagerEx(App.getContext(), posID);
        // The start time is taken before the request, so adLoaded measures the whole load latency.
        final long starttime=new Date().getTime();
        nativeAdManagerEx.setNativeAdListener(new INativeAdLoaderListener() {
            @Override
            public void adLoaded() {
                Log.d(TAG, "ad load  success");
                long now=new Date().getTime();
                // Integer division truncates to whole seconds: 3999 ms gives 3 and is not
                // reported, while 4000 ms gives 4 and fires game_ad_overtime, so the real
                // threshold is four seconds.
                long oversecond=(now-starttime)/1000;

               if(oversecond>3){
                   UmengUtil.umengClickReport("game_ad_overtime");
                   Log.d(TAG, "game_ad_overtime");
               }

                // If no ad is available at load time, nothing further is reported and the listener
                // is never reached.
                INativeAd ad = nativeAdManagerEx.getAd();
                if (ad != null) {
                    Log.d(TAG, "show .getAd():" + ad.getAdTypeName()+",body:"+ad.getAdBody());

                        // Any type name other than cm is counted under the second event.
                        if(ad.getAdTypeName().equals("cm")){
                            UmengUtil.umengClickReport("Cmadout");
                        }else{
                            UmengUtil.umengClickReport("Facebookadout");
                        }
                    // The next request is started before the listener is notified, so the refill
                    // begins even if the listener is slow or throws.
                    loadAd(posID);//自动加载下一条广告
                    // The view is built from the caller's context, while the manager itself uses
                    // the application context.
                    listener.onAdLoadSucc(ad, OrionNativeAdview.createAdView(activity, ad));
                    Log.d(TAG, "show succ");
                }
            }

            @Override
            public void adFailedToLoad(int erroCode) {
                // A failure is only logged, and the listener has no failure callback, so a caller
                // waiting on onAdLoadSucc never hears back.
                Log.e(TAG, "ad load  failed,error code is:" + erroCode);
            }

            @Override
            public void adClicked(INativeAd iNativeAd) {
                Log.d(TAG, "ad click");
                // Analytics are skipped for a null ad, but onAdClick is still called with it, so
                // implementations must accept null.
                if(iNativeAd!=null) {
                    if (iNativeAd.getAdTypeName().equals("cm")) {
                        UmengUtil.umengClickReport("Cmadclick");
                        Log.d(TAG, "CM AD CLICK");
                    } else {
                        UmengUtil.umengClickReport("Facebookadclick");
                        Log.d(TAG, "FB AD CLICK");
                    }
                }

                listener.onAdClick(iNativeAd);
            }
        });
        nativeAdManagerEx.loadAd();
    }

    /**
     * Receives the loaded ad with its ready-made view, and later any clicks on that ad.
     */
    public interface OnAdLoadedListener {
        void onAdLoadSucc(INativeAd adData, OrionNativeAdview adView);

        void onAdClick(INativeAd adData);
    }

    /**
     * 用于加载广告中的Image
     */
    public static class MyImageLoadListener implements ImageDownloadListener {
        @Override
        public void getBitmap(final String url, final BitmapListener imageListener) {

            // TextUtils.isEmpty treats null and empty URLs alike, and both are failed at once
            // without touching the loader.
            if (TextUtils.isEmpty(url)) {
                if (imageListener != null) {
                    imageListener.onFailed("url is null");
                }
            } else {
                com.dramevo.multiplayer.util.ImageLoader.loadImage(url, new ImageLoader.ImageListener() {

                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean arg1) {
                        // A response without a container or bitmap produces no callback at all,
                        // neither success nor failure.
                        if (imageContainer != null && imageContainer.getBitmap() != null && imageListener != null) {
                            imageListener.onSuccessed(imageContainer.getBitmap());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // imageListener is null-checked on each path, so a null listener just
                        // drops the result.
                        if (imageListener != null) {
                            imageListener.onFailed(volleyError.getMessage());
                        }
                    }
                });

            }
        }
    }

}
