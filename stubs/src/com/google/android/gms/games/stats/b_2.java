// Stand-in for Play services' com.google.android.gms.games.stats.Stats (obfuscated stats.b_2): load the player's
// stats; b_2.a_2 is LoadPlayerStatsResult.
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface b_2 {
    PendingResult<b_2.a_2> a(GoogleApiClient client, boolean forceReload);

    interface a_2 extends Result {
        PlayerStats a();

        void release();
    }
}
