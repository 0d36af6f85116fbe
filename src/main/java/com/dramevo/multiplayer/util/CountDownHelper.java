/*
 * Runs a once-per-second countdown on a Timer thread and reports it by broadcast. getInstance
 * shares one helper built from the first context given, and startCountDown cancels any running
 * timer before scheduling a new one whose first tick is immediate.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownHelper {

    private Context context;
    /**
     * startCountDown does not reset this, so a restart in the middle of a run resumes from the
     * current value.
     */
    private int countDown = 60;
    private Timer timer;

    private static CountDownHelper instance = null;

    public static CountDownHelper getInstance(Context context) {
        return instance != null ? instance : (instance = new CountDownHelper(context));
    }

    public CountDownHelper(Context c) {
        context = c;
    }

    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        final Timer t = new Timer();
        timer = t;
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // Starting from 60, the ticks send 59 down to 0, and the 61st tick finds 0 and
                // ends the run.
                if (countDown-- > 0) {
                    Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.timeSend");
                    intent.putExtra("countDown", countDown);
                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.timeEnd");
                    context.sendBroadcast(intent);
                    countDown = 60;
                    t.cancel();
                    // Clears the field only if no newer timer has replaced this one in the
                    // meantime.
                    if (timer == t) {
                        timer = null;
                    }
                }
            }
        }, 0, 1000);
    }
}
