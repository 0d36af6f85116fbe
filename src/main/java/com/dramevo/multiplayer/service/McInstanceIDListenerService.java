package com.dramevo.multiplayer.service;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class McInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "McInstanceIDLS";

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // The service fetches a new token and subscribes again to the topics.
        startService(intent);
    }
}
