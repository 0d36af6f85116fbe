/*
 * Decides whether the user is still within the first day since first launch, keeping a new-user
 * flag and the first-launch time in default shared preferences, and answers ad questions from
 * LocalDataCache. loadNewUserFlag copies the stored flag into a static field that isNewUserToday
 * reads. Once the day differs, the stored flag is cleared, so a later loadNewUserFlag makes every
 * check return false.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dramevo.multiplayer.App;

public class StartupPrefs {
    /**
     * It is read once when the class is first loaded, so the app context must already exist by
     * then.
     */
    private static Context context = App.getAppContext();
    private static Boolean isNewUser = true;

    public static void loadNewUserFlag() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        isNewUser = prefs.getBoolean(KEY_IS_NEW_USER, true);
    }

    public static Boolean isNewUserToday() {
        if (isNewUser) {
            // A stored time of 0 means none was saved yet. On a first start the current time is
            // saved and the user counts as new; otherwise the user is marked not new.
            long firstTime = getFirstStartTime();
            if (firstTime == 0) {
                if (isFirstStart()) {
                    saveFirstStartTime(System.currentTimeMillis());
                    return true;
                } else {
                    markNotNewUser();
                    return false;
                }
            } else {
                long currentTime = System.currentTimeMillis();

                // The user stays new only while the day numbers TimeUtils.toDateNum gives for the
                // first-launch time and for now are equal.
                if (TimeUtils.toDateNum(firstTime) - TimeUtils.toDateNum(currentTime) == 0) {
                    return true;
                } else {
                    markNotNewUser();
                    return false;
                }
            }
        } else {
            isNewUser = false;
            return false;
        }
    }

    /**
     * Only the stored flag changes; the static field keeps its value until loadNewUserFlag runs
     * again.
     */
    private static void markNotNewUser() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_NEW_USER, false);
        editor.apply();
    }

    private static long getFirstStartTime() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(KEY_FIRST_START_TIME, 0);
    }

    private static void saveFirstStartTime(long time) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_FIRST_START_TIME, time);
        editor.apply();
    }

    public static boolean isNewUser() {
        return isNewUserToday();
    }

    /**
     * Adverts are shown to guests and to users without VIP.
     */
    public static boolean shouldShowAds() {
        return LocalDataCache.getInstance().shouldShowVipAd();
    }

    public static Boolean isFirstStart() {
        return LocalDataCache.getInstance().getDefaultBoolean("firstStart", true);
    }

    public static Boolean isUserLoggedIn() {
        return LocalDataCache.getInstance().shouldShowVipAd();
    }

    public static boolean isAdvertRealmsDue() {
        long currentTIme = System.currentTimeMillis();
        long valueSaved = LocalDataCache.getInstance().getDefaultLong("advertRealms", 0);
        // The threshold is 86,400,000 ms, which is one day, and Math.abs makes a saved time in the
        // future count as due as well.
        return (LocalDataCache.getInstance().shouldShowVipAd() && (Math.abs(currentTIme - valueSaved) > 1000 * 60 * 60 * 24));
    }

    private static final String KEY_IS_NEW_USER = "isnewuser";
    private static final String KEY_IS_NEW_LOGIN_USER = "isnewloginuser";
    private static final String KEY_FIRST_START_TIME = "appfirststarttime";
}
