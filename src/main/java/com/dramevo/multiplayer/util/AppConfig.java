/*
 * Decides whether the current user counts as new, using the IS_NEW_USER flag and first-start
 * timestamp in the default SharedPreferences plus a firstStart flag read through SharedUtil. init
 * loads the flag into a static cache. isNewUser then treats a user as new only on the calendar day
 * of the recorded first start, and clears the stored flag once that day has passed.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dramevo.multiplayer.App;

public class AppConfig {

    public static final String APP_FIRST_START_TIME = "appfirststarttime";
    public static final String IS_NEW_USER = "isnewuser";

    /**
     * Read from App once when the class loads, so App must already have its context before any
     * method here runs.
     */
    private static Context mContext = App.getContext();
    private static Boolean isNewUser = true;

    public static void init() {
        SharedPreferences setSwitch = PreferenceManager.getDefaultSharedPreferences(mContext);
        isNewUser = setSwitch.getBoolean(IS_NEW_USER, true);
    }

    /**
     * With no stored start time, a firstStart flag that is still set records now and returns true,
     * while a cleared flag marks the user as not new. With a stored time, both instants go through
     * DateHelper.getDateNum, and only equal day numbers return true.
     */
    public static Boolean isNewUser() {
        if (isNewUser) {
            long appFirstStartTime = getAppFirstStartTime();

            if (appFirstStartTime == 0) {
                if (isFirstStart()) {
                    setAppFirstStartTime(System.currentTimeMillis());
                    return true;
                } else {
                    setNotNewUser();
                    return false;
                }
            } else {
                long now = System.currentTimeMillis();

                int startAtDate = DateHelper.getDateNum(appFirstStartTime);
                int nowAtDate = DateHelper.getDateNum(now);
                if (startAtDate - nowAtDate == 0)
                    return true;
                else {
                    setNotNewUser();

                    return false;
                }
            }
        } else {
            isNewUser = false;
            return false;
        }
    }

    public static void setNotNewUser() {
        SharedPreferences setSwitch = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = setSwitch.edit();
        editor.putBoolean(IS_NEW_USER, false);
        editor.apply();
    }

    /**
     * 获取App首次启动的时间
     */
    public static long getAppFirstStartTime() {
        SharedPreferences setSwitch = PreferenceManager.getDefaultSharedPreferences(mContext);
        return setSwitch.getLong(APP_FIRST_START_TIME, 0);
    }

    /**
     * 标记App首次启动的时间
     */
    public static void setAppFirstStartTime(long mills) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(APP_FIRST_START_TIME, mills);
        editor.apply();
    }

    /**
     * 判断是否是首次启动
     */
    public static Boolean isFirstStart() {
        return SharedUtil.NewInstance(mContext).getBoolean("firstStart", true);
    }

    public static Boolean isUsed24Hour() {
        long time = System.currentTimeMillis();

        // Whole hours elapsed, truncated by integer division. With no stored start time the value
        // read is 0, so hours since the epoch are counted and the result is true.
        time = (time - getAppFirstStartTime()) / 1000 / 60 / 60;

        return time >= 24;
    }
}
