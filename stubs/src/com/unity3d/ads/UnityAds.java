// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds), which can't be had here.
// There is no ad network: no placement is ever ready, initialize reports INITIALIZE_FAILED and
// show reports SHOW_ERROR to the listener on the main thread, so the screens go on without a video.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR
    }

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        report(UnityAdsError.INITIALIZE_FAILED, "no ad network in this build");
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        report(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
    }

    private static void report(final UnityAdsError error, final String message) {
        final IUnityAdsListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUnityAdsError(error, message);
            }
        });
    }
}
