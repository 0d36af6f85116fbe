package com.dramevo.multiplayer.util;

import android.content.Context;

import java.io.File;

/**
 * The older callers' names for GeneralUtils helpers (toasts, random strings, percentages, skin
 * setup, sizes), with the same behaviour.
 */
public class CommonHelper {

    /**
     * Letters and digits without l and I, e.g. appended to a URL so no cache answers it.
     */
    public static String getRandomString(int length) {
        return GeneralUtils.randomAlphaNumeric(length);
    }

    public static void display(Context context, String text) {
        GeneralUtils.showToast(context, text);
    }

    /**
     * Counts from 10000 on are shown in units of ten thousand ("12.35万").
     */
    public static String getDownloadTimes(Long times) {
        return GeneralUtils.formatCount(times);
    }

    /**
     * "66%" for 2 of 3; "0%" for no bytes or an unknown total.
     */
    public static String getNotiPercent(long count, long total) {
        return GeneralUtils.getPercentString(count, total);
    }

    public static int getNotiPercentWithInt(long count, long total) {
        return GeneralUtils.getPercentInt(count, total);
    }

    /**
     * The URL with its file name part URL-encoded, so names with spaces or other characters can be
     * requested.
     */
    public static String urlUtf8(String url, String fileName) {
        return GeneralUtils.replaceWithUrlEncoded(url, fileName);
    }

    /**
     * Turns the game's custom skins on and points it at this file.
     */
    public static void setSkin(File skinFile, Context context) {
        GeneralUtils.setSkinPreference(skinFile, context);
    }

    /**
     * Copies the file over the game's custom.png.
     */
    public static void skinCustom(File skinFile) {
        GeneralUtils.setCustomSkin(skinFile);
    }

    public static int getStatusBarHeight() {
        return GeneralUtils.getStatusBarHeight();
    }

    public static int dip2px(Context context, float dpValue) {
        return GeneralUtils.dip2px(context, dpValue);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getDate() {
        return GeneralUtils.getCurrentDate();
    }

    public static boolean deleteDir(File dir) {
        return GeneralUtils.deleteRecursively(dir);
    }
}
