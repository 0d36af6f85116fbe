/*
 * Subclasses put their work in onSlowClick; onClick is final, so overriding cannot skip the
 * one-second gate.
 */
package com.dramevo.multiplayer.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming within a second of the last one it passed on.
 */
public abstract class ISlowClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 1000;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // lastClickTime starts at 0, so the first click passes; a click exactly 1000 ms after the
        // last one passes too.
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            onSlowClick(v);
        }
    }

    public abstract void onSlowClick(View v);
}
