// Stand-in for Play services' com.google.android.gms.games.GamesMetadata (obfuscated games.d_2): a(client) is the
// current game, b(client) loads it; d_2.a_2 is LoadGamesResult.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface d_2 {
    Game a(GoogleApiClient client);

    PendingResult<d_2.a_2> b(GoogleApiClient client);

    interface a_2 extends Result {
        com.google.android.gms.games.a_2 a();

        void release();
    }
}
