/*
 * Turns a failed Play services connection into the next step: a resolution screen whose outcome
 * returns to the activity under requestCode, a reconnect, or an error dialog.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Handles a failed Play Games connection.
 */
public class ConnectionResolver {

    /**
     * A failure Play services can resolve starts its resolution (true); if that cannot start,
     * the connection is retried (false). Otherwise Play
     * services' own error dialog is shown, or, when it has none, the fallback message; false.
     */
    public static boolean resolve(Activity activity, GoogleApiClient client, ConnectionResult result,
                                  int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                // The outcome of the resolution arrives in the activity's onActivityResult with
                // requestCode; true tells the caller to wait for it.
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                client.connect();
                return false;
            }
        }
        // The same requestCode goes to the Play services dialog, and the call returns false when
        // there is no dialog for that error code.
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
