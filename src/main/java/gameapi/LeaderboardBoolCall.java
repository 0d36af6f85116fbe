/*
 * Metadata call made by LeaderboardsImpl with only forceReload; a() sends the flag to the client's
 * b() with itself first, and completes as a LeaderboardMetadataResult.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class LeaderboardBoolCall extends LeaderboardResultBase {
  private boolean flag;

  LeaderboardBoolCall(LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, boolean flag) {
    super(client);
    this.flag = flag;
  }

  @Override
  protected final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).b(this, flag);
  }
}
