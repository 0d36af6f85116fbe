/*
 * Formats epoch milliseconds as a local date with hours and minutes.
 */
package com.dramevo.multiplayer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * The time as "yyyy-MM-dd HH:mm" in the default time zone.
     */
    public static String formatDate(long millis) {
        // A fresh SimpleDateFormat per call means no instance is shared across threads, which
        // matters because that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
