/*
 * Static helpers with no instances. Density is read fresh from the system resources on every call.
 * The float manager is one process-wide slot that setFloatManager fills and getFloatManager later
 * reads. formatLocation builds the stored position text by plain string concatenation.
 */
package com.dramevo.minecraft.mcfloat;

import android.content.res.Resources;

/**
 * Screen density for the float views, the float manager of the running online game, and the
 * "x:y:z" form in which saved positions are stored.
 */
public class DensityUtil {
    private static FloatManager floatManager = null;

    /**
     * Density scale of the display, for example 2.0 means one dp is two pixels.
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static void setFloatManager(FloatManager manager) {
        floatManager = manager;
    }

    /**
     * Null while no online game shows its float window.
     */
    public static FloatManager getFloatManager() {
        return floatManager;
    }

    /**
     * Colon-separated, e.g. (1.0, 2.5, -3.0) gives "1.0:2.5:-3.0".
     */
    public static String formatLocation(float x, float y, float z) {
        return x + ":" + y + ":" + z;
    }
}
