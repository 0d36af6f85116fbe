// Stand-in for Play services' com.google.android.gms.iid.InstanceIDListenerService: told through onTokenRefresh when
// a run sets a new InstanceID token while the service is created.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    private static InstanceIDListenerService running;

    public void onTokenRefresh() {
    }

    static void refresh() {
        InstanceIDListenerService service;
        synchronized (InstanceIDListenerService.class) {
            service = running;
        }
        if (service != null) {
            // Runs on setToken's thread, not through an intent as in Play services; with no
            // created service the refresh is lost.
            service.onTokenRefresh();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (InstanceIDListenerService.class) {
            running = this;
        }
    }

    @Override
    public void onDestroy() {
        synchronized (InstanceIDListenerService.class) {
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
