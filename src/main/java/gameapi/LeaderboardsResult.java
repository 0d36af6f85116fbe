package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import leaderboards.Leaderboard;
import leaderboards.LeaderboardScoreBuffer;
import leaderboards.LeaderboardsApi;

 /**
  * Scores result that keeps only the status; the leaderboard from a() is always null and b() gives
  * a new score buffer over DataHolder.zzau(14) on each call.
  */
 final class LeaderboardsResult implements LeaderboardsApi.ScoresResult {
    private Status mStatus;

    LeaderboardsResult(LeaderboardsResultBase call, Status status) {
        this.mStatus = status;
    }

    @Override
    public final Leaderboard a() {
        return null;
    }

    @Override
    public final LeaderboardScoreBuffer b() {
        return new LeaderboardScoreBuffer(DataHolder.zzau(14));
    }

    @Override
    public final Status getStatus() {
        return this.mStatus;
    }

    /**
     * Nothing is held, so release does nothing; buffers from b() are not tracked.
     */
    @Override
    public final void release() {

    }
}
