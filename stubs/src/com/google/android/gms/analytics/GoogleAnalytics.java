// Stand-in for Play services' com.google.android.gms.analytics.GoogleAnalytics: a(context) is getInstance,
// a(trackingId) newTracker.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /**
     * The context is ignored here, unlike Google Analytics, which uses it.
     */
    public static synchronized GoogleAnalytics a(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker a(String trackingId) {
        return new Tracker(trackingId);
    }
}
