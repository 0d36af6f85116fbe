// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds), which can't be had here.
// There is no ad network. A run (never the app) may make a rewarded video ready with
// setReadyForRun("rewardedVideo") before the app initializes: isReady then answers true for it,
// initialize reports it ready, and show reports it started and finished (COMPLETED) to the
// listener on the main thread. With nothing made ready, no placement is ever ready, initialize
// reports INITIALIZE_FAILED and show reports SHOW_ERROR to the listener on the main thread, so
// the screens go on without a video.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR
    }

    private static IUnityAdsListener listener;
    private static final Set<String> ready = new HashSet<String>();

    /** For a run, not the app: the placements that have a video ready from now on (none given: none). */
    public static synchronized void setReadyForRun(String... placementIds) {
        ready.clear();
        ready.addAll(Arrays.asList(placementIds));
    }

    /**
     * The activity, gameId and testMode are ignored. Calling this again replaces the listener and
     * reports again.
     */
    public static synchronized void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        if (ready.isEmpty()) {
            report(UnityAdsError.INITIALIZE_FAILED, "no ad network in this build");
        }
        for (String placementId : ready) {
            reportReady(placementId);
        }
    }

    public static synchronized boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static synchronized void show(Activity activity, final String placementId) {
        final IUnityAdsListener target = listener;
        if (!ready.contains(placementId) || target == null) {
            report(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Start and finish arrive back to back in one main-thread task with nothing shown
                // between them. Unity Ads opens a full-screen player instead and reports the
                // finish only when that player closes.
                target.onUnityAdsStart(placementId);
                target.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    private static void reportReady(final String placementId) {
        final IUnityAdsListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUnityAdsReady(placementId);
            }
        });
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
