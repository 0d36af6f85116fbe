/*
 * Fetches the Firebase push token, caches it as "pushDeviceToken", and subscribes the device to a
 * "global" topic plus one topic derived from the current region. It first drops the old
 * subscriptions, using the static list left from the previous run in this process, then rebuilds
 * the list and subscribes to it. A local "registration_complete" broadcast follows whether or not
 * a token was obtained.
 */
package com.dramevo.multiplayer.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.RegionDataUtils;

import java.util.ArrayList;
import java.util.List;

public class FcmRegistrationIntentService extends IntentService {
    private static final String LOG_TAG = "googleFcm";

    /**
     * Static, so it outlives each IntentService instance; on the first run in a process it is
     * empty and unsubscribing does nothing.
     */
    private static List<String> topics = new ArrayList<>();

    public FcmRegistrationIntentService() {
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            // Stored even when null or empty, overwriting any earlier token.
            LocalDataCache.getInstance().saveDefaultString("pushDeviceToken", token);
            if (token != null && !token.isEmpty()) {

                String currentRegionName = RegionDataUtils.getCurrentRegionName();
                // Must run before clear(), so that a previous region topic is dropped when the
                // region changes.
                unsubscribeTopics();
                topics.clear();
                topics.add("global");
                if (currentRegionName != null && currentRegionName.length() > 0) {
                    // Spaces become hyphens, ampersands are dropped and the result is lower-cased,
                    // e.g. "North America & Europe" gives "north-america--europe".
                    String regionTopic = currentRegionName.replaceAll(" ", "-");
                    regionTopic = regionTopic.replace("&", "");
                    regionTopic = regionTopic.toLowerCase();
                    topics.add(regionTopic);
                }
                subscribeTopics();
            }
            // Notify UI that registration has completed.
            Intent registrationComplete = new Intent("com.evdatra.peonlinebox.mcmultiplayer.registration_complete");
            LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //订阅主题
    private void subscribeTopics() {
        try {
            for (String topic : topics) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消订阅
    private void unsubscribeTopics() {
        try {
            for (String topic : topics) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
