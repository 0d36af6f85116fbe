/*
 * Holds an app context and a FloatManager in static fields; getDensity reads display density from
 * that context, so initContext must run first.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;

public class FloatUtil {
	private static Context mAppContext = null;
	private static FloatManager floatManager = null;

	public static void initContext(Context context) {
		mAppContext = context;
	}

	public static float getDensity() {
		return mAppContext.getResources().getDisplayMetrics().density;
	}

	public static void setFloatManager(FloatManager manager) {
		floatManager = manager;
	}

	public static FloatManager getFloatManager() {
		return floatManager;
	}
}
