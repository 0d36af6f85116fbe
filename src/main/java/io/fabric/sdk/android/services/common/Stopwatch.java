/*
 * Times a span between start() and stop() using SystemClock.elapsedRealtime() and logs it at
 * VERBOSE level under the given tag. When that level is off for the tag, both calls do nothing.
 */
package io.fabric.sdk.android.services.common;

import android.os.SystemClock;
import android.util.Log;

public class Stopwatch {

    private final String tag;
    private final String name;

    private final boolean disabled;
    private long startTime;
    private long elapsedTime;

    public Stopwatch(String name, String tag) {
        this.name = name;
        this.tag = tag;

        // Loggability is checked once here, so changing the log level later has no effect on this
        // instance.
        this.disabled = !Log.isLoggable(tag, Log.VERBOSE);
    }

    /**
     * Start timing.
     */
    public synchronized void start() {
        if (disabled) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        elapsedTime = 0;
    }

    /**
     * Stop timing and log the elapsed time to the console.
     */
    public synchronized void stop() {
        if (disabled) {
            return;
        }

        // A non-zero elapsedTime means this span was already measured, so repeated stops log once.
        // Example: start at 1000 and stop at 1250 logs "name: 250ms". A stop in the same
        // millisecond as start leaves 0, so a later stop measures again.
        if (elapsedTime == 0) {
            elapsedTime = SystemClock.elapsedRealtime() - startTime;
            logElapsedTime();
        }
    }

    /**
     * Get the recorded elapsed time, or 0 if not stopped since the last start.
     */
    public long getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Log current elapsed time to the console.
     */
    private void logElapsedTime() {
        Log.v(tag, name + ": " + elapsedTime + "ms");
    }
}
