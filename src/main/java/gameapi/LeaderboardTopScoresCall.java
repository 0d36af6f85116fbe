/*
 * Carries one score request: the constructor stores every argument unchanged, and a() later hands
 * them to the service client's a overload in that order, with the call as callback.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Score load through the a() overload; all paging and reload arguments are forwarded unchanged
 * with itself as callback.
 */
final class LeaderboardTopScoresCall extends LeaderboardsResultBase {
  private String leaderboardId;
  private int timeSpan;
  private int collection;
  private int maxResults;
  /**
   * When true, the load is requested with reload; the default overloads send false.
   */
  private boolean forceReload;

  LeaderboardTopScoresCall(LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, String id,
      int timeSpan, int collection, int maxResults, boolean forceReload) {
    super(client);
    this.leaderboardId = id;
    this.timeSpan = timeSpan;
    this.collection = collection;
    this.maxResults = maxResults;
    this.forceReload = forceReload;
  }

  /**
   * This argument order must match the overload's parameters; swapping two int fields would still
   * compile but send wrong values.
   */
  @Override
  protected final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).a(this, leaderboardId, timeSpan, collection, maxResults, forceReload);
  }
}
