/*
 * Returns the wall-clock time in milliseconds from System.currentTimeMillis().
 */
package io.fabric.sdk.android.services.common;

/**
 * Uses {@link System#currentTimeMillis()} to derive the current time.
 */
public class SystemCurrentTimeProvider implements CurrentTimeProvider {
    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
