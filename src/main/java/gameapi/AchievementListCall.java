/*
 * Queues one achievement-list load: the reload flag given at construction is stored unchanged and,
 * when the client runs the call, passed to c together with the call itself as callback.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Achievement list load queued by AchievementsImpl (the class keeps the name AchievementsImpl gives it); forwards
 * the reload flag, passing itself as callback.
 */
final class AchievementListCall extends AchievementResultCallBase {
  private boolean forceReload;

  AchievementListCall(AchievementsImpl achievements, GoogleApiClient client, boolean forceReload) {
    super(client);
    this.forceReload = forceReload;
  }

  @Override
  protected final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).c(this, forceReload);
  }
}
