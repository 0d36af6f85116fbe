package com.dramevo.multiplayer.util;

import android.content.Context;

/**
 * Opens a SpringboardActivity page with one text parameter (e.g. the create-room page with the
 * map's name).
 */
public class SpringboardUtil {

    public static void startSpringboardWithParam(Context context, int pageType, String title, String stringParam) {
        SpringboardLauncher.startSpringboardWithParam(context, pageType, title, stringParam);
    }
}
