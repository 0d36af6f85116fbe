/*
 * Unlike ISlowClickListener, onClick is not final here, and the gap must be more than one second,
 * so a click exactly 1000 ms later is dropped.
 */
package com.dramevo.multiplayer.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming within a second of the previous one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_MS = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Only clicks that pass update lastClickTime, so fast tapping still lets one click through
        // about every second.
        if (now - lastClickTime > MIN_CLICK_DELAY_MS) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
