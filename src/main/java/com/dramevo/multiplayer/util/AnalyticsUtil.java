package com.dramevo.multiplayer.util;

/**
 * Analytics events, reported through UmengUtil.
 */
public class AnalyticsUtil {
    public static void onEvent(String event) {
        UmengUtil.onEvent(event);
    }

    public static void onEvent(String event, String value) {
        UmengUtil.onEvent(event, value);
    }

    public static void logEvent(String event) {
        UmengUtil.onEvent(event);
    }

    public static void trackEvent(String event) {
        UmengUtil.onEvent(event);
    }

    public static void trackEventDetail(String event, String detail) {
        UmengUtil.onEvent(event, detail);
    }
}
