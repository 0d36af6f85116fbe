/*
 * Turns raw numbers into display strings: byte counts become localized size text through Android's
 * Formatter, and download counts become "人下载" labels, in plain units or in rounded units of ten
 * thousand.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * 数学计算类
 */

public class MathUtils {
    /**
     * 文件大小
     *
     * @param context
     * @param initialSizeStr 原始大小byte字符串
     * @return 返回带有单位的文件大小，如1.3G，10M，2.8K
     */
    public static String getFileSizeWithByte(Context context, String initialSizeStr) {
        String resultbuffer = "";
        // A null or non-numeric string makes Long.valueOf throw NumberFormatException, which
        // reaches the caller uncaught.
        long initialSize = Long.valueOf(initialSizeStr);
        // Negative sizes skip formatting and return the empty string.
        if (initialSize >= 0) {
            resultbuffer = Formatter.formatFileSize(context, initialSize);
        }
        return resultbuffer;

    }

    /**
     * Same rule as the String overload: negative gives "", otherwise the int widens to long for
     * formatting.
     */
    public static String getFileSizeWithByte(Context context, int initialSize) {
        String resultbuffer = "";
        if (initialSize >= 0) {
            resultbuffer = Formatter.formatFileSize(context, initialSize);
        }
        return resultbuffer;

    }
    /**
     * 下载量
     *
     * @param initialSizeStr 原始下载量字符串，如：1000
     * @return 返回带有单位的下载人数，如1000人下载，3万人下载
     */
    public static String getDownloadCount(String initialSizeStr) {
        String resultbuffer;
        // Null or empty input falls back to the fixed label "100人下载".
        if (initialSizeStr != null && initialSizeStr.length() != 0) {
            Double initialSize = Double.valueOf(initialSizeStr);
            if (initialSize < 10000) {
                // The input text is reused as typed, so "1000" gives "1000人下载".
                resultbuffer = initialSizeStr + "人下载";
            } else {
                // Rounds to the nearest ten thousand: 25000 gives 2.5, rounded to 3, so "3万人下载";
                // 14999 gives 1.
                resultbuffer = Math.round(initialSize / 10000) + "万人下载";
            }
        } else {
            resultbuffer = "100人下载";
        }
        return resultbuffer;
    }
}
