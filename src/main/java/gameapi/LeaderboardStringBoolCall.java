/*
 * Metadata call for one leaderboard: a() sends the id and forceReload flag to the client's b()
 * with itself first, and the result is a LeaderboardMetadataResult.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class LeaderboardStringBoolCall extends LeaderboardResultBase {
    private String id;
    private boolean flag;


  LeaderboardStringBoolCall(LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, String id,
      boolean flag) {
    super(client);
    this.id = id;
    this.flag = flag;
  }

  @Override
  protected final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).b(this, id, flag);
  }
}
