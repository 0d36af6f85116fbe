/*
 * Static holder, shared across the app, for the application context, the active FloatWindow and
 * the entry-map flag, plus two formatters for coordinates. initContext must run before getDensity,
 * which reads display metrics through the stored context.
 */
package com.dramevo.minecraft.mcfloat;

import android.content.Context;

public class  FloatUtil {
    private static Context mAppContext = null;
    private static FloatWindow floatWindow = null;
    /**
     * Starts as HAS_NOT_ENTRY_MAP. Only setEntryMapFlag changes it.
     */
    private static int ENTRY_MAP_FLAG = FloatConstant.HAS_NOT_ENTRY_MAP;

    public static void initContext(Context context) {
        mAppContext = context;
    }


    public static float getDensity() {
        return mAppContext.getResources().getDisplayMetrics().density;
    }

    public static void setFloatManager(FloatWindow floatManager) {
        floatWindow = floatManager;
    }

    public static FloatWindow getFloatManager() {
        return floatWindow;
    }

    public static int getEntryMapFlag() {
        return ENTRY_MAP_FLAG;
    }

    public static void setEntryMapFlag(int value) {
        ENTRY_MAP_FLAG = value;
    }

    /**
     * Joins the values with colons, for example (1.5, 64, -2) gives "1.5:64.0:-2.0".
     */
    public static String locationToString(float x, float y, float z) {
        StringBuilder stringBuilder = new StringBuilder();
        String xStr = x + "";
        String yStr = ":" + y;
        String zStr = ":" + z;
        stringBuilder.append(xStr).append(yStr).append(zStr);


        return stringBuilder.toString();
    }

    /**
     * Readable form, for example (1.5, 64, -2) gives "X: 1.5, Y: 64.0, Z: -2.0".
     */
    public static String locationText(float x, float y, float z) {
        StringBuilder stringBuilder = new StringBuilder();
        String xStr = "X: " + x;
        String yStr = ", Y: " + y;
        String zStr = ", Z: " + z;
        stringBuilder.append(xStr).append(yStr).append(zStr);


        return stringBuilder.toString();
    }
}
