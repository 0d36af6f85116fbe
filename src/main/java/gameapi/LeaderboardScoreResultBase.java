/*
 * Base for player score calls such as LeaderboardScoresCall; zzb wraps the status in a
 * LeaderboardScoreResult whose score is null.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class LeaderboardScoreResultBase extends com.google.android.gms.games.b_2.c_2 {
    LeaderboardScoreResultBase(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new LeaderboardScoreResult(this, status);
    }
}
