/*
 * Sets up Unity Ads for logged-in users and enforces a daily quota of rewarded videos, stored as a
 * JSON VideoAdvertTask under "videoAdvertTaskInfo" in LocalDataCache. canShowVideoAd reads or
 * seeds that record, resets its count at each new UTC day, and checks ad readiness, a ten-minute
 * gap and the limit "videoAdvertTaskTimes". recordTaskCompleted advances the count and stamps the
 * time after a view, and showVideoAd plays the "rewardedVideo" placement once initialize has run.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.VideoAdvertTask;
import com.dramevo.multiplayer.interfaces.FieldChangeListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdManager {

    private static final String gameId = "YOUR_UNITY_GAME_ID";

    /**
     * Does nothing for a logged-out user, and initialization exceptions are printed and swallowed.
     * Events map to the listener as ready to onTextChanged, start to onTitleChanged, finish to
     * onFlagChanged and error to onMessageChanged, and each is dropped when the listener is null.
     */
    public static void initialize(final Activity mActivity, final FieldChangeListener listener, boolean testModeEnable) {
        if (AccountCenter.isLogin()) {
            try {
                UnityAds.initialize(mActivity, gameId, new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {
                        if (listener != null) {
                            listener.onTextChanged(s);
                        }
                    }

                    @Override
                    public void onUnityAdsStart(String s) {
                        if (listener != null) {
                            listener.onTitleChanged(s);
                        }
                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        if (listener != null) {
                            boolean isCompleted = false;

                            // Only a COMPLETED finish reports true; a skipped or failed ad reports
                            // false.
                            if (finishState == UnityAds.FinishState.COMPLETED)
                                isCompleted = true;

                            listener.onFlagChanged(isCompleted);
                        }
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        if (listener != null) {
                            listener.onMessageChanged(s);
                        }
                    }
                }, testModeEnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean canShowVideoAd() {
        LocalDataCache localDataCache = LocalDataCache.getInstance();

        // With no saved record, a zero record is saved and only readiness is checked, so the first
        // call skips the gap and count rules.
        if ("".equals(localDataCache.getDefaultStringOrEmpty("videoAdvertTaskInfo"))) {
            VideoAdvertTask videoAdvertTask = new VideoAdvertTask();
            videoAdvertTask.setLastTaskFinishedIndex(0);
            videoAdvertTask.setLastTaskFinishedTime(0l);
            localDataCache.saveDefaultString("videoAdvertTaskInfo", new Gson().toJson(videoAdvertTask));
            return isReadyAt(videoAdvertTask.getLastTaskFinishedIndex());
        } else {

            VideoAdvertTask videoAdvertTask = new Gson().fromJson(
                    localDataCache.getDefaultStringOrEmpty("videoAdvertTaskInfo"),
                    VideoAdvertTask.class
            );

            long now = TimeUtils.getUtcTimeMillis();
            // start of the day after the last finished task, plus one day
            long nextDayMillis = videoAdvertTask.getLastTaskFinishedTime() - videoAdvertTask.getLastTaskFinishedTime() % 86400000 + 86400000;
            // The cutoff is the start of the UTC day after the last finish: a finish at 129600000
            // ms gives 129600000 - 43200000 + 86400000 = 172800000. Past it the count drops to 0
            // but the time is kept, so the ten-minute gap still applies.
            if (now > nextDayMillis) {
                videoAdvertTask.setLastTaskFinishedIndex(0);
                localDataCache.saveDefaultString("videoAdvertTaskInfo", new Gson().toJson(videoAdvertTask));
            }

            // With the default limit of 1, index 0 passes, and after one completion index 1 fails
            // until the next UTC day resets it; 10 * 60 * 1000 is 600000 ms.
            return isReadyAt(videoAdvertTask.getLastTaskFinishedIndex())

                    && TimeUtils.getUtcTimeMillis() - videoAdvertTask.getLastTaskFinishedTime() > 10 * 60 * 1000l
                    && videoAdvertTask.getLastTaskFinishedIndex() < LocalDataCache.getInstance().getDefaultIntOr("videoAdvertTaskTimes", 1);
        }
    }

    /**
     * Indexes 0 to 4 all check the same placement and any other index returns false, so no more
     * than five videos pass per day whatever videoAdvertTaskTimes says.
     */
    private static boolean isReadyAt(int videoAdvertTaskIndex) {
        boolean ret = false;
        switch (videoAdvertTaskIndex) {
            case 0:
                ret = UnityAds.isReady("rewardedVideo");
                break;
            case 1:
                ret = UnityAds.isReady("rewardedVideo");
                break;
            case 2:
                ret = UnityAds.isReady("rewardedVideo");
                break;
            case 3:
                ret = UnityAds.isReady("rewardedVideo");
                break;
            case 4:
                ret = UnityAds.isReady("rewardedVideo");
                break;
            default:
                break;
        }

        return ret;
    }

    public static void recordTaskCompleted() {
        LocalDataCache localDataCache = LocalDataCache.getInstance();
        // A missing or unreadable record makes this block throw; the exception is printed and
        // nothing is saved.
        try {
            VideoAdvertTask videoAdvertTask = new Gson().fromJson(
                    localDataCache.getDefaultStringOrEmpty("videoAdvertTaskInfo"),
                    VideoAdvertTask.class
            );

            videoAdvertTask.setLastTaskFinishedIndex(videoAdvertTask.getLastTaskFinishedIndex() + 1);
            videoAdvertTask.setLastTaskFinishedTime(TimeUtils.getUtcTimeMillis());

            localDataCache.saveDefaultString("videoAdvertTaskInfo", new Gson().toJson(videoAdvertTask));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showVideoAd(Context context) {
        // The context is cast to Activity, so it must be one; nothing is shown when no ad is
        // ready.
        if (UnityAds.isReady("rewardedVideo")) {
            UnityAds.show((Activity) context, "rewardedVideo");
        }
    }
}
