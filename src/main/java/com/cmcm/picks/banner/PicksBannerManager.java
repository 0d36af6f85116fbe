/*
 * Loads a banner for a placement id and size through PicksBannerViewController and reports each
 * outcome to one BannerAdListener. load validates the setup, attaches a BannerControllerCallback
 * and starts the controller. That callback keeps the loaded web view so destroy can release it,
 * and sends fill time or failure codes to UnifiedReporter. It routes every outcome through
 * notifyResult, which delivers it on the UI thread. setPosId and setAdSize must be called before
 * load, and after destroy every load fails.
 */
package com.cmcm.picks.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.adsdk.banner.CMBannerAdSize;
import com.cmcm.adsdk.unifiedreport.UnifiedReporter;
import com.cmcm.utils.Logger;
import com.cmcm.utils.ThreadHelper;
import com.mopub.mobileads.HtmlBannerWebView;
import com.mopub.mobileads.MoPubView;
import com.mopub.mraid.MraidBridge;

/**
 * 对外提供load广告等接口
 * 
 */
public class PicksBannerManager {
    private PicksBannerViewController mBannerViewController;
    private BannerAdListener mBannerAdListener;
    private CMBannerAdSize mViewSize;
    private String mPosId;
    private HtmlBannerWebView htmlBannerWebView;
    private MraidBridge.MraidWebView mMraidWebView;
    /**
     * Wall-clock start of the current load in milliseconds, read by onAdLoaded to compute fill
     * time.
     */
    private long loadTime;
    
    private static final int PICKS_BANNER_LOADTIME = 10231;
    private static final int PICKS_BANNER_LOADFAILED = 10232;

    /**
     * Result kinds understood by notifyResult.
     */
    public static final  int LOADED = 0;
    public static final  int FAILED = 1;
    public static final  int CLICKED = 2;
    public PicksBannerManager(Context context){
        mBannerViewController = new PicksBannerViewController(context);
    }
    
    public void setPosId(String posId) {
        mPosId = posId;
    }
    
    public void setAdSize(CMBannerAdSize size) {
        mViewSize = size;
    }
    
    /**
     * 设置广告加载、失败和点击的结果回调
     * 
     * @param listener
     */
    public void setBannerAdListener(BannerAdListener listener) {
        mBannerAdListener = listener;
    }
    
    public void load(){
        // The static MoPubView image-load switch is turned off before every attempt, including
        // ones that fail validation.
        MoPubView.setLoadImageSwitch(false);
        if (mBannerViewController == null || TextUtils.isEmpty(mPosId)
                || mViewSize == null) {
            // A missing controller (after destroy), placement id or size fails with code 20001
            // without contacting the controller.
            notifyResult(FAILED, null, 20001);
        }else{
            mBannerViewController.setPlacementId(mPosId);
            mBannerViewController.setAdSize(mViewSize);
            // A fresh callback is attached on each load; as an inner class it can write the
            // web-view fields and read loadTime.
            mBannerViewController.setBannerControllCallBack(new BannerControllerCallback());
            loadTime = System.currentTimeMillis();
            mBannerViewController.loadAd2();
        }
    }
    
    private void reportBannerLoad(final String fillTime, int errorCode) {
        // A null or empty fillTime skips the timing report and an errorCode of -1 skips the
        // failure report, so one call can send either or both.
        if (!TextUtils.isEmpty(fillTime)) {
            UnifiedReporter.getInstance()
                    .reportShow(PICKS_BANNER_LOADTIME, fillTime);
        }

        if (errorCode != -1) {
            UnifiedReporter.getInstance().reportShow(PICKS_BANNER_LOADFAILED,
                    String.valueOf(errorCode));
        }
    }
    
    private void notifyResult(final int state,final View adView,final int errorCode) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read inside the posted task, so a destroy that runs first drops
                // the result; with no listener, neither the callback nor the failure report
                // happens.
                if(mBannerAdListener != null){
                    if(state == LOADED){
                        mBannerAdListener.onBannerLoaded(adView);
                    }else if(state == FAILED){
                        reportBannerLoad(null, errorCode);
                        mBannerAdListener.onBannerFailed(String.valueOf(errorCode));
                    }else if(state ==  CLICKED){
                        mBannerAdListener.onBannerClicked();
                        
                    }
                }
            }

        });
    }
    
    public void destroy() {
        if(htmlBannerWebView != null){
            htmlBannerWebView.destroy();
        }
        if(mMraidWebView != null){
            mMraidWebView.destroy();
        }
        // The controller is only dereferenced here, with no call made on it.
        mBannerViewController = null;
        mBannerAdListener = null;
    }
    
    class BannerControllerCallback implements PicksBannerViewController.BannerCallback{

        @Override
        public void onAdLoaded(View object) {
            Logger.log("CMCMADSDK", "picks banner manager onloaded");
            if(object instanceof HtmlBannerWebView){
                htmlBannerWebView = (HtmlBannerWebView)object;
            }else if(object instanceof FrameLayout){
                FrameLayout layout = (FrameLayout) object;
                // A FrameLayout result is searched among its direct children for an MraidWebView;
                // if several are found, the last one is kept for destroy.
                for (int index = 0; index < layout.getChildCount(); index++) {
                    View view = layout.getChildAt(index);
                    if (view == null) {
                        continue;
                    }
                    if (view instanceof MraidBridge.MraidWebView) {
                        MraidBridge.MraidWebView mraidWebView = (MraidBridge.MraidWebView) view;
                        mMraidWebView = mraidWebView;
                    }
                }
            }
            // Example: a load started at 1,000 ms that finishes at 1,350 ms reports "350"; passing
            // -1 suppresses the failure report.
            long endTime = System.currentTimeMillis() - loadTime;
            reportBannerLoad(String.valueOf(endTime), -1);
            notifyResult(LOADED, object, 0);
        }

        @Override
        public void onAdError(int errorCode) {
            // Controller error codes pass through unchanged and become the listener's string
            // message.
            notifyResult(FAILED,null, errorCode);
        }

        @Override
        public void onAdClicked() {
            notifyResult(CLICKED,null, 0);
        }

    }
}
