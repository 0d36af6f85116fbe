/*
 * Keeps named flags, counters and timestamps in the app's default SharedPreferences behind static
 * typed accessors. Each public getter and setter pair is bound to one key constant and forwards to
 * a private typed helper. That helper opens the default preferences through a context captured
 * once when the class is initialized, and writes with a synchronous commit. The default preference
 * file is shared across the package, so these keys sit beside those written by SharedUtil's
 * key-based methods, and a key string must not collide across the two classes.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dramevo.multiplayer.App;

public class SharedPreferenceUtil {
    /**
     * Captured once at class initialization and never refreshed; every helper below resolves the
     * default preference file from this context.
     */
    private static Context mContext = App.getContext();
    //是否显示访客切换成用户弹窗提示语
    public static final String DIALOG_SHOW_GUIDE_VISITOR_LOGIN = "dialogshowguidevisitorlogin";
    /**
     * Reads false until a value has been stored under this key, because false is the default
     * passed to getBoolean.
     */
    public static Boolean getNeedShowGuideVisitorLogin() {
        return SharedPreferenceUtil.getBoolean(DIALOG_SHOW_GUIDE_VISITOR_LOGIN, false);
    }
    /**
     * The Boolean is unboxed when passed to setBoolean, so null throws NullPointerException; the
     * same holds for every Boolean and Long setter in this class.
     */
    public static void setNeedShowGuideVisitorLogin(Boolean val) {
        SharedPreferenceUtil.setBoolean(DIALOG_SHOW_GUIDE_VISITOR_LOGIN, val);
    }
    //打开应用超过1分钟的次数
    public static final String MARKET_RATING_PLAY_OVER_ONE_MIN_TIMES = "marketratingplayoveronemintimes";
    /**
     * An unset counter reads as 0 through getInt's fixed default; there is no increment helper, so
     * a caller reads, adds and writes back, e.g. 2 becomes 3.
     */
    public static int getMarketRatePlayOverOneMinTimes() {
        return SharedPreferenceUtil.getInt(MARKET_RATING_PLAY_OVER_ONE_MIN_TIMES);
    }
    public static void setMarketRatingPlayOverOneMinTimes(int val) {
        SharedPreferenceUtil.setInt(MARKET_RATING_PLAY_OVER_ONE_MIN_TIMES, val);
    }
    //此版本记录弹出评分提示次数
    public static final String MARKET_RATING_THIS_VER_SHOW_TIMES = "marketratingthevershowtimes";
    public static int getMarketRateThisVerShowTimes() {
        return SharedPreferenceUtil.getInt(MARKET_RATING_THIS_VER_SHOW_TIMES);
    }
    public static void setMarketRatingThisVerShowTimes(int val) {
        SharedPreferenceUtil.setInt(MARKET_RATING_THIS_VER_SHOW_TIMES, val);
    }
    //记录天数
    public static final String MARKET_RATING_DAY_TIME = "marketraingdaytimes";
    /**
     * Boxed from the primitive result of getLong, so this never returns null; 0 means nothing has
     * been stored yet.
     */
    public static Long getMarketRateDayTime() {
        return SharedPreferenceUtil.getLong(MARKET_RATING_DAY_TIME, 0);
    }
    public static void setMarketRatingDayTime(Long val) {
        SharedPreferenceUtil.setLong(MARKET_RATING_DAY_TIME, val);
    }
    //新进入房间时间段小于半分钟
    public static final String NEW_ENTER_ROOM_LESS_HALF_MIN = "Newenterroomlesshalfminute";
    /**
     * Unlike the other flag, this one defaults to true, so a fresh install reads true before
     * anything is written.
     */
    public static Boolean getIsNewEnterRoomLessHalfMin() {
        return SharedPreferenceUtil.getBoolean(NEW_ENTER_ROOM_LESS_HALF_MIN, true);
    }
    public static void setIsNewEnterRoomLessHalfMin(Boolean val) {
        SharedPreferenceUtil.setBoolean(NEW_ENTER_ROOM_LESS_HALF_MIN, val);
    }
    //（竖屏）浮标提示语第1到5次弹出的时间
    public static final String FLOAT_TIMER_FIRST_TIME_HOST = "floatTimerFirstTimeHost";
    public static Long getFloatTimerFirstTimeHost() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_FIRST_TIME_HOST, 0);
    }
    public static void setFloatTimerFirstTimeHost(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_FIRST_TIME_HOST, val);
    }
    public static final String FLOAT_TIMER_SECOND_TIME_HOST = "floatTimerSecondTimeHost";
    public static Long getFloatTimerSecondTimeHost() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_SECOND_TIME_HOST, 0);
    }
    public static void setFloatTimerSecondTimeHost(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_SECOND_TIME_HOST, val);
    }
    public static final String FLOAT_TIMER_THIRD_TIME_HOST = "floatTimerThirdTimeHost";
    public static Long getFloatTimerThirdTimeHost() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_THIRD_TIME_HOST, 0);
    }
    public static void setFloatTimerThirdTimeHost(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_THIRD_TIME_HOST, val);
    }
    public static final String FLOAT_TIMER_FORTH_TIME_HOST = "floatTimerForthTimeHost";
    public static Long getFloatTimerForthTimeHost() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_FORTH_TIME_HOST, 0);
    }
    public static void setFloatTimerForthTimeHost(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_FORTH_TIME_HOST, val);
    }
    public static final String FLOAT_TIMER_FIFTH_TIME_HOST = "floatTimerFifthTimeHost";
    public static Long getFloatTimerFifthTimeHost() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_FIFTH_TIME_HOST, 0);
    }
    public static void setFloatTimerFifthTimeHost(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_FIFTH_TIME_HOST, val);
    }
    //（游戏中）浮标提示语第1到5次弹出的时间
    public static final String FLOAT_TIMER_FIRST_TIME_GAMER = "floatTimerFirstTimeGamer";
    public static Long getFloatTimerFirstTimeGamer() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_FIRST_TIME_GAMER, 0);
    }
    public static void setFloatTimerFirstTimeGamer(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_FIRST_TIME_GAMER, val);
    }
    public static final String FLOAT_TIMER_SECOND_TIME_GAMER = "floatTimerSecondTimeGamer";
    public static Long getFloatTimerSecondTimeGamer() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_SECOND_TIME_GAMER, 0);
    }
    public static void setFloatTimerSecondTimeGamer(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_SECOND_TIME_GAMER, val);
    }
    public static final String FLOAT_TIMER_THIRD_TIME_GAMER = "floatTimerThirdTimeGamer";
    public static Long getFloatTimerThirdTimeGamer() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_THIRD_TIME_GAMER, 0);
    }
    public static void setFloatTimerThirdTimeGamer(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_THIRD_TIME_GAMER, val);
    }
    public static final String FLOAT_TIMER_FORTH_TIME_GAMER = "floatTimerForthTimeGamer";
    public static Long getFloatTimerForthTimeGamer() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_FORTH_TIME_GAMER, 0);
    }
    public static void setFloatTimerForthTimeGamer(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_FORTH_TIME_GAMER, val);
    }
    public static final String FLOAT_TIMER_FIFTH_TIME_GAMER = "floatTimerFifthTimeGamer";
    public static Long getFloatTimerFifthTimeGamer() {
        return SharedPreferenceUtil.getLong(FLOAT_TIMER_FIFTH_TIME_GAMER, 0);
    }
    public static void setFloatTimerFifthTimeGamer(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_TIMER_FIFTH_TIME_GAMER, val);
    }
    //网页问卷调查的展示日期与展示次数
    public static final String FLOAT_QUESTIONNAIRE_DAY_TIME = "floatQuestionnaireDayTime";
    public static Long getFloatQuestionnaireDayTime() {
        return SharedPreferenceUtil.getLong(FLOAT_QUESTIONNAIRE_DAY_TIME, 0);
    }
    public static void setFloatQuestionnaireDayTime(Long val) {
        SharedPreferenceUtil.setLong(FLOAT_QUESTIONNAIRE_DAY_TIME, val);
    }
    public static final String FLOAT_QUESTIONNAIRE_SHOW_TIMES = "floatQuestionnaireShowTimes";
    public static int getFloatQuestionnaireShowTimes() {
        return SharedPreferenceUtil.getInt(FLOAT_QUESTIONNAIRE_SHOW_TIMES);
    }
    public static void setFloatQuestionnaireShowTimes(int val) {
        SharedPreferenceUtil.setInt(FLOAT_QUESTIONNAIRE_SHOW_TIMES, val);
    }
    /**
     * 将数据long值类型存入到SharedPreference中
     * @param key 键
     * @param value 值
     * @return 结果
     */
    private static boolean setLong(String key, long value) {
        // The preference object is looked up on each call rather than held in a field, so only the
        // context is shared state.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded; the public setters discard this result.
        return editor.commit();
    }
    /**
     * 从SharedPreference中读取long值类型数据
     * @param key 键
     * @param defaultValue 默认值
     * @return 结果
     */
    private static long getLong(String key, long defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getLong(key, defaultValue);
    }
    /**
     * 将数据boolean值类型存入到SharedPreference中
     * @param key 键
     * @param value 值
     * @return 结果
     */
    private static boolean setBoolean(String key, boolean value) {
        SharedPreferences setSwitch = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = setSwitch.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    /**
     * 从SharedPreference中读取boolean值类型数据
     * @param key 键
     * @param defaultValue 默认值
     * @return 结果
     */
    private static boolean getBoolean(String key, boolean defaultValue) {
        // The public getters pass each boolean key its own default, e.g. false for the guide flag
        // and true for the room flag.
        SharedPreferences getSwitch = PreferenceManager.getDefaultSharedPreferences(mContext);
        return getSwitch.getBoolean(key, defaultValue);
    }
    /**
     * 从SharedPreference中读取String值类型数据
     * @param key 键
     * @param defaultValue 默认值
     * @return 结果
     */
    private static String getString(String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString(key, defaultValue);
    }
    /**
     * 将数据String值类型存入到SharedPreference中
     * @param key 键
     * @param value 值
     * @return 结果
     */
    private static boolean setString(String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }
    /**
     * 将数据Int值类型存入到SharedPreference中
     * @param key 键
     * @param val 值
     */
    private static void setInt(String key, Integer val) {
        // Unboxing val throws NullPointerException on null, and unlike the other setters the
        // commit result is dropped here.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(key, val).commit();
    }

    /**
     * 从SharedPreference中读取Int值类型数据
     * @param key 键
     * @return 结果
     */
    private static int getInt(String key) {
        // The default 0 is fixed here, so every int accessor treats an absent key and a stored 0
        // the same.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(key, 0);
    }
}
