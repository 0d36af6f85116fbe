package com.dramevo.multiplayer.util;

import android.content.Context;

/**
 * The map market list's names for GeneralUtils helpers (counts, percentages, URLs, toasts).
 */
public class CommonUtil {

    /**
     * Counts from 10000 on are shown in units of ten thousand ("12.35万").
     */
    public static String formatCount(Long count) {
        return GeneralUtils.formatCount(count);
    }

    public static void showToast(Context context, String text) {
        GeneralUtils.showToast(context, text);
    }

    /**
     * "66%" for 2 of 3 bytes.
     */
    public static String formatProgress(long count, long total) {
        return GeneralUtils.getPercentString(count, total);
    }

    public static int getProgressPercent(long count, long total) {
        return GeneralUtils.getPercentInt(count, total);
    }

    /**
     * The download URL with its file name part URL-encoded.
     */
    public static String buildDownloadUrl(String url, String fileName) {
        return GeneralUtils.replaceWithUrlEncoded(url, fileName);
    }
}
