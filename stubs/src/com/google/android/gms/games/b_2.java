// Stand-in for the internals of Play services' Games class (obfuscated games.b_2): a(client) is the games client of a
// connected GoogleApiClient, a(client, false) the same or null when not connected, b(client, false) the games client
// connected or not (null when the Games API was not added); c_2 is the base of every Games API call.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public final class b_2 {
    private b_2() {
    }

    public static com.google.android.gms.games.internal.a_2 a(GoogleApiClient client) {
        return a(client, true);
    }

    public static com.google.android.gms.games.internal.a_2 a(GoogleApiClient client, boolean required) {
        com.google.android.gms.games.internal.a_2 games = b(client, required);
        if (games != null && games.isConnected()) {
            return games;
        }
        if (required) {
            throw new IllegalStateException("GoogleApiClient must be connected.");
        }
        return null;
    }

    public static com.google.android.gms.games.internal.a_2 b(GoogleApiClient client, boolean required) {
        com.google.android.gms.games.internal.a_2 games = (com.google.android.gms.games.internal.a_2) client.getClient(Games.e);
        if (games == null && required) {
            throw new IllegalStateException("GoogleApiClient is not configured to use the Games API.");
        }
        return games;
    }

    /** A call on the Games API; it runs on the games client and is answered with the result zzb builds. */
    public abstract static class c_2<R extends Result> extends PendingResult<R> {
        public c_2(GoogleApiClient client) {
            super(Games.e);
        }
    }
}
