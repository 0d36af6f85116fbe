// Stand-in for Play services' com.google.android.gms.common.GooglePlayServicesUtil: Play services count as available
// when the com.google.android.gms package is installed on the device; there is no store to offer it from, so the
// error dialog is not shown.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Presence only; Play services also checks version and signature and can answer
            // SERVICE_VERSION_UPDATE_REQUIRED.
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** Returns whether a dialog was shown: never here. */
    public static boolean showErrorDialogFragment(int errorCode, Activity activity, int requestCode) {
        return false;
    }
}
