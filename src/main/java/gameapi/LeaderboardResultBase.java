/*
 * Base for leaderboard metadata calls; zzb returns a LeaderboardMetadataResult holding the status,
 * used by LeaderboardBoolCall and LeaderboardStringBoolCall.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class LeaderboardResultBase extends com.google.android.gms.games.b_2.c_2 {
    LeaderboardResultBase(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new LeaderboardMetadataResult(this, status);
    }
}
