/*
 * Converts epoch-millisecond timestamps into date numbers and strings through SimpleDateFormat,
 * using patterns from EnumDateFormatter or the caller. Android's DateUtils formats a single
 * localized date. Each call builds its own formatter, so no formatter instance is shared between
 * calls.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    //时间戳 Date格式转为int格式
    public static long toDateNum(long timestamp) {
        Date date = new Date();
        date.setTime(timestamp);
        // The formatter pattern must yield digits only, or Long.valueOf throws. The default
        // time zone is used.
        SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
        return Long.valueOf(sdf.format(date));
    }

    public static String toMonthDay(long timestamp) {
        Date date = new Date();
        date.setTime(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_NUM_MM_DD.getFormatter());
        return sdf.format(date);
    }

    /**
     * Fixes the time zone at GMT+8, so a given timestamp gives the same date number on any device.
     * The formatted digits must fit an int, or Integer.valueOf throws.
     */
    public static int toDateNumGmt8(long timestamp) {
        Date date = new Date();
        date.setTime(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return Integer.valueOf(sdf.format(date));
    }

    //时间戳 Date格式转为String格式
    public static String toDateString(long timestamp) {
        Date date = new Date();
        date.setTime(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
        return sdf.format(date);
    }

    /**
     * Epoch millis are UTC already, whatever the device's time zone.
     */
    public static long getUtcTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Passing the same start and end gives a range of one instant, so only that single date is
     * formatted.
     */
    public static String formatDateRange(Context context, long startTime) {
        return DateUtils.formatDateRange(context, startTime, startTime, DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * A time of 0 returns an empty string. A null or empty pattern falls back to the "yyyy-MM-dd
     * HH:mm:ss" layout in the device's default time zone.
     */
    public static String formatTime(long time, String formatter) {
        String timeStr = "";
        if (time == 0)
            return timeStr;
        if (formatter == null || formatter.isEmpty())
            formatter = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        timeStr = sdf.format(new Date(time));
        return timeStr;
    }
}
