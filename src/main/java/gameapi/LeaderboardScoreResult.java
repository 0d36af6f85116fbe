/*
 * Player score result that keeps only the status.
 */
package gameapi;

import com.google.android.gms.common.api.Status;

import leaderboards.LeaderboardScore;
import leaderboards.LeaderboardsApi;

final class LeaderboardScoreResult implements LeaderboardsApi.PlayerScoreResult {
    private Status mStatus;

    LeaderboardScoreResult(LeaderboardScoreResultBase call, Status status) {
        this.mStatus =  status;
    }

    @Override
    public final LeaderboardScore a() {
        // Always null, so callers get no score object whatever the status says.
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.mStatus;
    }
}
