package com.dramevo.multiplayer.util;

/**
 * Advert analytics events, reported through UmengUtil.
 */
public class AdStatisticsUtils {
    public static void onEvent(String event) {
        UmengUtil.onEvent(event);
    }

    public static void recordEvent(String event) {
        UmengUtil.onEvent(event);
    }
}
