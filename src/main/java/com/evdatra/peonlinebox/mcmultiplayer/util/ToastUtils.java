/*
 * Shows a string as a short-duration Android toast in the given context.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void toast(Context context, String str) {
        Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
    }
}
