package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Handles a failed Play Games connection.
 */
public class ConnectionResolver {

    /**
     * A failure Play services can resolve is retried by connecting again (true). Otherwise Play
     * services' own error dialog is shown, or, when it has none, the fallback message; false.
     */
    public static boolean resolve(Activity activity, GoogleApiClient client, ConnectionResult result,
                                  int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            client.connect();
            return true;
        }
        if (!GooglePlayServicesUtil.showErrorDialogFragment(result.getErrorCode(), activity, requestCode)) {
            new AlertDialog.Builder(activity)
                    .setMessage(fallbackErrorMessage)
                    .setNeutralButton(android.R.string.ok, null)
                    .create()
                    .show();
        }
        return false;
    }
}
