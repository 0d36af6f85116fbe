// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which can't be had here.
// It sends nothing anywhere: every event, page and error is only written to the log under "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill process");
    }

    public static void reportError(Context context, String error) {
        Log.e(TAG, "error " + error);
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }

    /**
     * These three do nothing in this stub. In Umeng's SDK they turn off automatic per-activity
     * page counting, turn on debug logging and set how long a pause may last before a resume
     * starts a new session.
     */
    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setSessionContinueMillis(long millis) {
    }
}
