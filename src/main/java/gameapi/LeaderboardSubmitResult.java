/*
 * Result for a score submission that carries only a Status: getStatus reports it, a() returns new
 * score data, and release frees nothing.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import leaderboards.LeaderboardsApi;
import leaderboards.ScoreSubmissionData;

 /**
  * Submission result holding only the Status; a() builds new data each call.
  */
 final class LeaderboardSubmitResult implements LeaderboardsApi.SubmitScoreResult {
    private Status mStatus;

    LeaderboardSubmitResult(LeaderboardSubmitResultBase call, Status status) {
        this.mStatus = status;
    }

    @Override
    public final ScoreSubmissionData a() {
        // Each call allocates fresh data from DataHolder.zzau(14).
        return new ScoreSubmissionData(DataHolder.zzau(14));
    }

    @Override
    public final Status getStatus() {
        return this.mStatus;
    }

    /**
     * Nothing beyond the Status is held here; data returned by a() is not tracked, so there is
     * nothing to release.
     */
    @Override
    public final void release() {
    }
}
