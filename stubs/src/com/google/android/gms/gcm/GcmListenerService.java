// Stand-in for Play services' com.google.android.gms.gcm.GcmListenerService: the service GCM messages arrive at.
// A run sends a message with deliver(from, data): it reaches the created service's onMessageReceived (or waits until
// the service is created); a topic message ("/topics/...") only when the app subscribed to that topic.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class GcmListenerService extends Service {
    private static final Object LOCK = new Object();
    private static GcmListenerService running;
    private static final List<Object[]> waiting = new ArrayList<>();

    public void onMessageReceived(String from, Bundle data) {
    }

    /** For runs and tests: sends a GCM message; false when it is for a topic the app did not subscribe to. */
    public static boolean deliver(String from, Bundle data) {
        if (from != null && from.startsWith("/topics/") && !GcmPubSub.getInstance(null).isSubscribed(from)) {
            return false;
        }
        GcmListenerService service;
        synchronized (LOCK) {
            service = running;
            if (service == null) {
                // With no created service the message waits for onCreate to replay it, in place of
                // an intent that starts the service.
                waiting.add(new Object[] {from, data});
                return true;
            }
        }
        // Runs on the thread that called deliver, where Play services calls onMessageReceived on a
        // background thread.
        service.onMessageReceived(from, data);
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        List<Object[]> messages;
        synchronized (LOCK) {
            running = this;
            messages = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Object[] message : messages) {
            onMessageReceived((String) message[0], (Bundle) message[1]);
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
