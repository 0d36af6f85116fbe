// Stand-in for Play services' com.google.android.gms.games.leaderboard.Leaderboards (renamed leaderboards.
// LeaderboardsApi in this tree): leaderboard intents, metadata and score loads, and score submission, with their
// results.
package leaderboards;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Only declares overloads, each returning an Intent, nothing, or a PendingResult of a nested
 * result type. The metadata, scores and submit results declare release(); the player score result
 * does not.
 */
public interface LeaderboardsApi {
    Intent a(GoogleApiClient client);

    Intent a(GoogleApiClient client, String leaderboardId);

    Intent a(GoogleApiClient client, String leaderboardId, int timeSpan);

    Intent a(GoogleApiClient client, String leaderboardId, int timeSpan, int collection);

    PendingResult<MetadataResult> a(GoogleApiClient client, boolean forceReload);

    PendingResult<MetadataResult> a(GoogleApiClient client, String leaderboardId, boolean forceReload);

    PendingResult<PlayerScoreResult> b(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection);

    PendingResult<ScoresResult> a(GoogleApiClient client, LeaderboardScoreBuffer buffer, int maxResults, int pageDirection);

    PendingResult<ScoresResult> a(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection,
            int maxResults);

    PendingResult<ScoresResult> a(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection,
            int maxResults, boolean forceReload);

    PendingResult<ScoresResult> b(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection,
            int maxResults);

    PendingResult<ScoresResult> b(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection,
            int maxResults, boolean forceReload);

    void a(GoogleApiClient client, String leaderboardId, long score);

    void a(GoogleApiClient client, String leaderboardId, long score, String scoreTag);

    PendingResult<SubmitScoreResult> b(GoogleApiClient client, String leaderboardId, long score);

    PendingResult<SubmitScoreResult> b(GoogleApiClient client, String leaderboardId, long score, String scoreTag);

    interface MetadataResult extends Result {
        LeaderboardBuffer a();

        void release();
    }

    interface PlayerScoreResult extends Result {
        LeaderboardScore a();
    }

    interface ScoresResult extends Result {
        Leaderboard a();

        LeaderboardScoreBuffer b();

        void release();
    }

    interface SubmitScoreResult extends Result {
        ScoreSubmissionData a();

        void release();
    }
}
