/*
 * Started service that reports the user as online every five minutes while the app is in use.
 * onCreate schedules a HeartbeatTask on a Timer, and onDestroy cancels it so no heartbeat runs
 * after the service stops.
 */
package com.dramevo.multiplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.lifecycle.ActivityTracker;

import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.Timer;
import java.util.TimerTask;

public class OnlineService extends Service {

    private Timer timer = null;

    /**
     * 5 × 60 × 1000 = 300000 ms, the period between the starts of successive heartbeats.
     */
    private static final int INTERVAL_MS = 5 * 60 * 1000;

    @Override
    public void onCreate() {

        try {
            if (timer != null) {
                timer.cancel();
            } else {
                timer = new Timer();
            }

            // With a delay of 0, the first heartbeat is sent as soon as the service is created.
            timer.scheduleAtFixedRate(new HeartbeatTask(), 0, INTERVAL_MS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only ever started.
        return null;
    }

    private class HeartbeatTask extends TimerTask {

        @Override
        public void run() {

            // The user is reported online only when an activity is unpaused or the "is_in_gaming"
            // flag is set, and never while isNotLoggedInGuest() is true.
            boolean inGaming = LocalDataCache.getInstance().getDefaultBoolean("is_in_gaming", false);
            //assert that app activity is running
            if ((ActivityTracker.hasUnpausedActivity() || inGaming) && !LocalDataCache.getInstance().isNotLoggedInGuest()) {
                //perform heartbeat action.
                WebApiClient.updateOnlineStatus();
            }
        }
    }
}
