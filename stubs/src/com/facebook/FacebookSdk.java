// Stand-in for the Facebook SDK entry point (com.facebook.FacebookSdk), which can't be had here.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        // Only keeps the context, unlike the SDK's full set-up.
        applicationContext = context.getApplicationContext();
    }
}
