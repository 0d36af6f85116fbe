// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: a push message, its sender ("/topics/name"
// for a topic message) and its data.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    /**
     * Takes the sender and data directly, unlike Firebase, which builds a message from a Bundle or
     * through RemoteMessage.Builder.
     */
    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = new HashMap<>(data);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
