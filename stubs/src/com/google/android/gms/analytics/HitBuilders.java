// Stand-in for Play services' com.google.android.gms.analytics.HitBuilders: event and timing hits as the parameter
// maps Google Analytics sends. EventBuilder: a category, b action, c label; TimingBuilder: b category, a(long) time,
// a(String) variable, c label; b() builds.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
    private HitBuilders() {
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder a(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder b(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder c(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> b() {
            return new HashMap<>(hit);
        }
    }

    public static class TimingBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public TimingBuilder() {
            hit.put("&t", "timing");
        }

        public TimingBuilder b(String category) {
            hit.put("&utc", category);
            return this;
        }

        public TimingBuilder a(long milliseconds) {
            hit.put("&utt", Long.toString(milliseconds));
            return this;
        }

        public TimingBuilder a(String variable) {
            hit.put("&utv", variable);
            return this;
        }

        public TimingBuilder c(String label) {
            hit.put("&utl", label);
            return this;
        }

        public Map<String, String> b() {
            return new HashMap<>(hit);
        }
    }
}
