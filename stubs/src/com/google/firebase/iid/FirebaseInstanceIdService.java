// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService: told through onTokenRefresh when a run
// sets a new FirebaseInstanceId token while the service is created.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    private static FirebaseInstanceIdService running;

    public void onTokenRefresh() {
    }

    static void refresh() {
        FirebaseInstanceIdService service;
        synchronized (FirebaseInstanceIdService.class) {
            service = running;
        }
        if (service != null) {
            // Runs on setToken's thread, not through an intent as in Firebase; with no created
            // service the refresh is lost.
            service.onTokenRefresh();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (FirebaseInstanceIdService.class) {
            running = this;
        }
    }

    @Override
    public void onDestroy() {
        synchronized (FirebaseInstanceIdService.class) {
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
