/*
 * Leaderboard API that builds intents from the object b_2.a gives for the client, and turns fetch
 * and submit requests into call objects passed to the GoogleApiClient. Intent overloads chain
 * down, filling -1 for each missing timeSpan and collection, and scores overloads fill forceReload
 * as false. The submit with no result talks to the games client directly and swallows a
 * RemoteException, while the submit that returns a result passes a LeaderboardScoreCall to zze
 * instead of zzd.
 */
package gameapi;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import leaderboards.LeaderboardScoreBuffer;
import leaderboards.LeaderboardsApi;

public final class LeaderboardsImpl implements LeaderboardsApi {


  @Override
  public final Intent a(GoogleApiClient client) {
    return com.google.android.gms.games.b_2.a(client).d();
  }

  @Override
  public final Intent a(GoogleApiClient client, String leaderboardId) {
    // Example: a(client, "x") becomes a(client, "x", -1) and then a(client, "x", -1, -1).
    return a(client, leaderboardId, -1);
  }

  @Override
  public final Intent a(GoogleApiClient client, String leaderboardId, int timeSpan) {
    return a(client, leaderboardId, timeSpan, -1);
  }

  @Override
  public final Intent a(GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
    return com.google.android.gms.games.b_2.a(client).a(leaderboardId, timeSpan, collection);
  }

  @Override
  public final PendingResult<LeaderboardsApi.ScoresResult> a(GoogleApiClient client, LeaderboardScoreBuffer filter, int start, int end) {
    return client.zzd(new LeaderboardFilterCall(this, client, filter, start, end));
  }

  @Override
  public final PendingResult<LeaderboardsApi.ScoresResult> a(GoogleApiClient client, String leaderboardId, int timeSpan, int collection, int maxResults) {
    return a(client, leaderboardId, timeSpan, collection, maxResults, false);
  }

  @Override
  public final PendingResult<LeaderboardsApi.ScoresResult> a(GoogleApiClient client, String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
    return client.zzd(new LeaderboardTopScoresCall(this, client, leaderboardId, timeSpan, collection, maxResults, forceReload));
  }

  @Override
  public final PendingResult<LeaderboardsApi.MetadataResult> a(GoogleApiClient client, String leaderboardId, boolean forceReload) {
    return client.zzd(new LeaderboardStringBoolCall(this, client, leaderboardId, forceReload));
  }

  @Override
  public final PendingResult<LeaderboardsApi.MetadataResult> a(GoogleApiClient client, boolean forceReload) {
    return client.zzd(new LeaderboardBoolCall(this, client, forceReload));
  }

  @Override
  public final void a(GoogleApiClient client, String leaderboardId, long score) {
    // Passes a null tag, the same value the tag-less submit that returns a result uses.
    this.a(client, leaderboardId, score, null);
  }

  @Override
  public final void a(GoogleApiClient client, String leaderboardId, long score, String tag) {
    // a(client, false) may give null; then the score is dropped without any report.
    com.google.android.gms.games.internal.a_2 gamesClient = com.google.android.gms.games.b_2.a(client, false);
    if (gamesClient != null) {
      try {
        gamesClient.a(null, leaderboardId, score, tag);
      } catch (RemoteException e) {
        // A RemoteException is only logged under this tag and not rethrown, so the caller never
        // learns the submit failed.
        com.google.android.gms.games.internal.e_2.a("LeaderboardsImpl", "service died");
      }

    }
  }

  /**
   * This player score fetch takes start and end rather than timeSpan and collection, and returns a
   * PlayerScoreResult.
   */
  @Override
  public final PendingResult<LeaderboardsApi.PlayerScoreResult> b(GoogleApiClient client, String leaderboardId, int start, int end) {
    return client.zzd(new LeaderboardScoresCall(this, client, leaderboardId, start, end));
  }

  @Override
  public final PendingResult<LeaderboardsApi.ScoresResult> b(GoogleApiClient client, String leaderboardId, int timeSpan, int collection, int maxResults) {
    // Same defaulting as the top-scores pair: forceReload false, then a
    // LeaderboardCenteredScoresCall.
    return b(client, leaderboardId, timeSpan, collection, maxResults, false);
  }

  @Override
  public final PendingResult<LeaderboardsApi.ScoresResult> b(GoogleApiClient client, String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
    return client.zzd(new LeaderboardCenteredScoresCall(this, client, leaderboardId, timeSpan, collection, maxResults, forceReload));
  }

  @Override
  public final PendingResult<LeaderboardsApi.SubmitScoreResult> b(GoogleApiClient client, String leaderboardId, long score) {
    return b(client, leaderboardId, score, null);
  }

  @Override
  public final PendingResult<LeaderboardsApi.SubmitScoreResult> b(GoogleApiClient client, String leaderboardId, long score, String tag) {
    // Unlike every fetch here, the submit call goes to zze rather than zzd.
    return client.zze(new LeaderboardScoreCall(this, client, leaderboardId, score, tag));
  }
}
