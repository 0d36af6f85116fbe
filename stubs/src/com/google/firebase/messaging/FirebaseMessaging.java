// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging: the topics the app subscribed to;
// FirebaseMessagingService.deliver lets topic messages through only for these.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        // Adds the name unchecked and offline; Firebase throws IllegalArgumentException for a
        // malformed topic name.
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    synchronized boolean isSubscribed(String topic) {
        return topics.contains(topic);
    }
}
