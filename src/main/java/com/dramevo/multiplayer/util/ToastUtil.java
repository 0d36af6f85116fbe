/*
 * Shows short toasts, using the application context stored by init and, before init, the context
 * passed to show.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts through the application context given to init, so they outlive the screen.
 */
public class ToastUtil {
    private static Context appContext;

    public static void init(Context context) {
        // Keeping only the application context means the static field never holds an Activity.
        appContext = context.getApplicationContext();
    }

    public static void show(Context context, String text) {
        Toast.makeText(appContext != null ? appContext : context, text, Toast.LENGTH_SHORT).show();
    }
}
