/*
 * Holds three date pattern strings; callers read one with getFormatter and build the formatter
 * themselves.
 */
package com.dramevo.multiplayer.util;

/**
 * Date patterns: a day as digits (20170131), month and day as digits (0131), and a readable date.
 */
public enum EnumDateFormatter {
    DATE_NUM("yyyyMMdd"),
    DATE_NUM_MM_DD("MMdd"),
    DATE_STR("yyyy-MM-dd");

    private final String formatter;

    EnumDateFormatter(String formatter) {
        this.formatter = formatter;
    }

    public String getFormatter() {
        return formatter;
    }
}
