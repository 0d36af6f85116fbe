/*
 * Turns a millisecond timestamp into an integer by formatting it with the DATE_NUM pattern and
 * parsing the text. getDateNum uses the device's default time zone and getDateNumByBJ uses GMT+8,
 * so two instants give equal results only when they format to the same string.
 */
package com.dramevo.multiplayer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {
    public static int getDateNum(long mills) {
        Date date = new Date();
        date.setTime(mills);

        SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_NUM
                .getFormatter());
        return Integer.valueOf(sdf.format(date));
    }

    public static int getDateNumByBJ(long mills) {
        Date date = new Date();
        date.setTime(mills);

        SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_NUM
                .getFormatter());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        return Integer.valueOf(sdf.format(date));
    }
}
