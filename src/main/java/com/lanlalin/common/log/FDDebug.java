/*
 * Gates every print and Android log call behind one static DEBUG switch, so nothing is output
 * until setDebug(true). Overloads without a tag use the shared static TAG, which setTAG replaces
 * for all later calls. print writes "TAG:::object" to standard output; the other methods go to
 * android.util.Log at their matching level.
 */
package com.lanlalin.common.log;

import android.util.Log;

public class FDDebug {

    /**
     * Starts false, so every call is silent until setDebug(true).
     */
    private static boolean DEBUG = false;
    private static String TAG = "SandBox";

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void setTAG(String pTAG) {
        TAG = pTAG;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void print(Object object) {
        if (DEBUG)
            System.out.println(TAG + ":::" + object);
    }

    public static void print(String TAG, Object object) {
        if (DEBUG)
            System.out.println(TAG + ":::" + object);
    }

    public static void v(String TAG, String MSG) {
        if (DEBUG)
            Log.v(TAG, MSG);
    }

    public static void v(String MSG) {
        if (DEBUG)
            Log.v(TAG, MSG);
    }

    public static void d(String TAG, String MSG) {
        if (DEBUG)
            Log.d(TAG, MSG);
	}

    public static void d(String MSG) {
        if (DEBUG)
            Log.d(TAG, MSG);
	}

    /**
     * A null locale makes String.format apply no localization. Formatting runs only when DEBUG is
     * true.
     */
    public static void d(String tag, String mes, Object... args) {
        if (DEBUG)
            Log.d(tag, String.format(null, mes, args));
	}

    public static void i(String TAG, String MSG) {
        if (DEBUG)
            Log.i(TAG, MSG);
	}
	
    public static void i(String MSG) {
        if (DEBUG)
            Log.i(TAG, MSG);
	}

    public static void w(String TAG, String MSG) {
        if (DEBUG)
            Log.w(TAG, MSG);
	}
	
    public static void w(String MSG) {
        if (DEBUG)
            Log.w(TAG, MSG);
	}
	
    /**
     * Error messages get a leading space, so e("x") logs " x".
     */
    public static void e(String MSG) {
        if (DEBUG)
            Log.e(TAG, " " + MSG);
	}
	
    public static void e(String TAG, String MSG) {
        if (DEBUG)
            Log.e(TAG, " " + MSG);
	}
}
