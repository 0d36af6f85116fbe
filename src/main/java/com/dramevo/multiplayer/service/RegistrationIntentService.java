/*
 * Fetches the GCM instance ID token, stores it under "gcmDeviceToken", subscribes it to every
 * topic in TOPICS, then sends a local "registration_complete" broadcast.
 * McInstanceIDListenerService starts it when the token refreshes, and as an IntentService it runs
 * off the main thread, which the blocking getToken call needs.
 */
package com.dramevo.multiplayer.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.dramevo.multiplayer.util.SharedUtil;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public  static final String[] TOPICS ={"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(GCM_SENDER_ID , "GCM",null);

            Log.i(TAG, "GCM Registration Token received");

            // A null or empty token skips saving and subscribing but still reaches the completion
            // broadcast.
            if(token != null && !token.isEmpty() ) {
                // Save in SharedPreferences
                SharedUtil.NewInstance(this).putString("gcmDeviceToken", token);
                subscribeTopics(token);
            }

        } catch (Exception e) {
            // Returning here means a failed getToken or subscribe sends no completion broadcast,
            // while a token that was already saved stays saved.
            Log.d(TAG, "Failed to complete token refresh", e);
            return;
        }

        // Notify UI that registration has completed
        Intent registrationComplete = new Intent("registration_complete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
    /**
     * Subscribe to topics for this applicaiton.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // Topics use the "/topics/" prefix that McGcmListenerService checks to tell topic
            // messages from direct ones.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

}
