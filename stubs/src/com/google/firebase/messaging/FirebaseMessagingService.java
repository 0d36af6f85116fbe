// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService: the service push messages arrive
// at. A run sends a message with deliver(message): it reaches the created service's onMessageReceived (or waits until
// the service is created); a topic message ("/topics/name") only when the app subscribed to that topic.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessagingService extends Service {
    private static final String TOPIC_PREFIX = "/topics/";
    private static final Object LOCK = new Object();
    private static FirebaseMessagingService running;
    private static final List<RemoteMessage> waiting = new ArrayList<>();

    public void onMessageReceived(RemoteMessage message) {
    }

    /** For runs and tests: sends a push message; false when it is for a topic the app did not subscribe to. */
    public static boolean deliver(RemoteMessage message) {
        String from = message.getFrom();
        if (from != null && from.startsWith(TOPIC_PREFIX)
                && !FirebaseMessaging.getInstance().isSubscribed(from.substring(TOPIC_PREFIX.length()))) {
            return false;
        }
        FirebaseMessagingService service;
        synchronized (LOCK) {
            service = running;
            if (service == null) {
                // With no created service the message waits for onCreate to replay it, in place of
                // an intent that starts the service.
                waiting.add(message);
                return true;
            }
        }
        // Runs on the thread that called deliver, where Firebase calls onMessageReceived on a
        // background thread.
        service.onMessageReceived(message);
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        List<RemoteMessage> messages;
        synchronized (LOCK) {
            running = this;
            messages = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (RemoteMessage message : messages) {
            onMessageReceived(message);
        }
    }

    @Override
    public void onDestroy() {
        synchronized (LOCK) {
            if (running == this) {
                running = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
