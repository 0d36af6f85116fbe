// Stand-in for Play services' com.google.android.gms.gcm.GcmPubSub: the GCM topics the app subscribed to
// ("/topics/name"); GcmListenerService.deliver lets topic messages through only for these.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class GcmPubSub {
    private static final GcmPubSub INSTANCE = new GcmPubSub();

    private final Set<String> topics = new HashSet<>();

    private GcmPubSub() {
    }

    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        // Records the topic unchecked and offline; Play services rejects a malformed topic name
        // with IllegalArgumentException.
        topics.add(topic);
    }

    synchronized boolean isSubscribed(String topic) {
        return topics.contains(topic);
    }
}
