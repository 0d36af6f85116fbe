// Stand-in for Play services' com.google.android.gms.games.Games: e is Games.API (its client is the stand-in games
// service games.internal.a_2), d is Games.SCOPE_GAMES, n is Games.Players.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {
    public static final Api<Object> e = new Api<Object>() {
        @Override
        protected Api.zzb zza(GoogleApiClient client, Object options) {
            return new com.google.android.gms.games.internal.a_2(client);
        }
    };
    public static final Scope d = new Scope("https://www.googleapis.com/auth/games");
    public static final Players n = new Players();

    private Games() {
    }
}
