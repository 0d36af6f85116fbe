/*
 * Typed wrappers over LocalDataCache. Every public method maps one name to a preference key with
 * the prefix "award." and reads or writes it directly, with no caching, so values survive restarts
 * and each call goes to the store. A key that was never written reads as the helper's default: 0
 * for times and counts. Nothing here orders the deadlines or checks that a time lies in the
 * future.
 */
package com.dramevo.multiplayer.util;

/**
 * Times and counters of the growth-award and prompt logic, kept in the app's default preferences:
 * the ten award deadlines (epoch ms), the in-game minute marks, the rate-prompt counters and the
 * first-half-minute flag of a game.
 */
public class AwardTimeStore {

    /**
     * The shared preference store is fetched on each call instead of being held in a field.
     */
    private static LocalDataCache prefs() {
        return LocalDataCache.getInstance();
    }

    /**
     * Adds the prefix, e.g. getTime("FirstDeadline") reads "award.FirstDeadline"; it returns 0
     * when nothing was saved.
     */
    private static long getTime(String key) {
        return prefs().getDefaultLong("award." + key, 0L);
    }

    private static void setTime(String key, long value) {
        prefs().saveDefaultLong("award." + key, value);
    }

    /**
     * Counts use the int store under the same prefix and also default to 0, so on a fresh install
     * every counter starts at zero.
     */
    private static int getCount(String key) {
        return prefs().getDefaultIntOr("award." + key, 0);
    }

    private static void setCount(String key, int value) {
        prefs().setDefaultInteger("award." + key, value);
    }

    /**
     * Each deadline has its own key, and setting one never touches the others.
     */
    public static long getFirstDeadline() {
        return getTime("FirstDeadline");
    }

    public static void setFirstDeadline(long time) {
        setTime("FirstDeadline", time);
    }

    public static long getSecondDeadline() {
        return getTime("SecondDeadline");
    }

    public static void setSecondDeadline(long time) {
        setTime("SecondDeadline", time);
    }

    public static long getThirdDeadline() {
        return getTime("ThirdDeadline");
    }

    public static void setThirdDeadline(long time) {
        setTime("ThirdDeadline", time);
    }

    public static long getFourthDeadline() {
        return getTime("FourthDeadline");
    }

    public static void setFourthDeadline(long time) {
        setTime("FourthDeadline", time);
    }

    public static long getFifthDeadline() {
        return getTime("FifthDeadline");
    }

    public static void setFifthDeadline(long time) {
        setTime("FifthDeadline", time);
    }

    public static long getSixthDeadline() {
        return getTime("SixthDeadline");
    }

    public static void setSixthDeadline(long time) {
        setTime("SixthDeadline", time);
    }

    public static long getSeventhDeadline() {
        return getTime("SeventhDeadline");
    }

    public static void setSeventhDeadline(long time) {
        setTime("SeventhDeadline", time);
    }

    public static long getEighthDeadline() {
        return getTime("EighthDeadline");
    }

    public static void setEighthDeadline(long time) {
        setTime("EighthDeadline", time);
    }

    public static long getNinthDeadline() {
        return getTime("NinthDeadline");
    }

    public static void setNinthDeadline(long time) {
        setTime("NinthDeadline", time);
    }

    public static long getTenthDeadline() {
        return getTime("TenthDeadline");
    }

    public static void setTenthDeadline(long time) {
        setTime("TenthDeadline", time);
    }

    /**
     * The CreateRoom and EnterGame marks use separate keys, so writing one family leaves the other
     * unchanged.
     */
    public static void setCreateRoomOneMinuteTime(long time) {
        setTime("CreateRoomOneMinuteTime", time);
    }

    public static void setCreateRoomThreeMinuteTime(long time) {
        setTime("CreateRoomThreeMinuteTime", time);
    }

    public static void setCreateRoomFiveMinuteTime(long time) {
        setTime("CreateRoomFiveMinuteTime", time);
    }

    public static void setCreateRoomTenMinuteTime(long time) {
        setTime("CreateRoomTenMinuteTime", time);
    }

    public static void setCreateRoomTwentyMinuteTime(long time) {
        setTime("CreateRoomTwentyMinuteTime", time);
    }

    public static void setEnterGameOneMinuteTime(long time) {
        setTime("EnterGameOneMinuteTime", time);
    }

    public static void setEnterGameThreeMinuteTime(long time) {
        setTime("EnterGameThreeMinuteTime", time);
    }

    public static void setEnterGameFiveMinuteTime(long time) {
        setTime("EnterGameFiveMinuteTime", time);
    }

    public static void setEnterGameTenMinuteTime(long time) {
        setTime("EnterGameTenMinuteTime", time);
    }

    public static void setEnterGameTwentyMinuteTime(long time) {
        setTime("EnterGameTwentyMinuteTime", time);
    }

    public static void setLastPromptTime(long time) {
        setTime("LastPromptTime", time);
    }

    /**
     * Returns 0 when no check time has been stored.
     */
    public static long getLastCheckTime() {
        return getTime("LastCheckTime");
    }

    public static long getDailyScheduleEnd() {
        return getTime("DailyScheduleEnd");
    }

    /**
     * Overwrites the stored end time; 0 is stored like any other value.
     */
    public static void setDailyScheduleEnd(long time) {
        setTime("DailyScheduleEnd", time);
    }

    public static long getPromptExpiry() {
        return getTime("PromptExpiry");
    }

    public static void saveBindEmailTipTime(long time) {
        setTime("BindEmailTipTime", time);
    }

    /**
     * Counter setters replace the stored value, so an increment is a caller's read followed by a
     * separate write.
     */
    public static int getLoginRecordCount() {
        return getCount("LoginRecordCount");
    }

    public static void setLoginRecordCount(int count) {
        setCount("LoginRecordCount", count);
    }

    public static int getPromptCount() {
        return getCount("PromptCount");
    }

    public static void setPromptCount(int count) {
        setCount("PromptCount", count);
    }

    public static int getRetryCount() {
        return getCount("RetryCount");
    }

    public static void setRetryCount(int count) {
        setCount("RetryCount", count);
    }

    /**
     * True until the game's first half minute has passed (the game start's timer clears it).
     */
    public static boolean isInFirstHalfMinute() {
        // Defaults to true, so before anything is stored, e.g. on first launch, the user counts as
        // being within the first half minute.
        return prefs().getDefaultBoolean("award.FirstHalfMinute", true);
    }

    /**
     * Writes the same key that isInFirstHalfMinute reads, so setAwardEnabled(false) makes
     * isInFirstHalfMinute return false.
     */
    public static void setAwardEnabled(boolean enabled) {
        prefs().saveDefaultBoolean("award.FirstHalfMinute", enabled);
    }

    /**
     * Same effect as setAwardEnabled.
     */
    public static void save(boolean enabled) {
        setAwardEnabled(enabled);
    }

    /**
     * Marks that a new user left a game within its first half minute.
     */
    public static void setLeftEarly(boolean leftEarly) {
        // Stored under its own key, separate from the first-half-minute flag.
        prefs().saveDefaultBoolean("award.LeftEarly", leftEarly);
    }
}
