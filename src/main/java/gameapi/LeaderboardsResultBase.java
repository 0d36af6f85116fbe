/*
 * Base for score list calls such as LeaderboardFilterCall; zzb wraps the status in a
 * LeaderboardsResult whose leaderboard is null.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class LeaderboardsResultBase extends com.google.android.gms.games.b_2.c_2 {
    LeaderboardsResultBase(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new LeaderboardsResult(this, status);
    }
}
