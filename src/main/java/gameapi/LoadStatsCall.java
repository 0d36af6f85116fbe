/*
 * Passes forceReload to the games client's e method. StatsImpl submits it with zzd, and failures
 * become a StatsResult whose player stats are null.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class LoadStatsCall extends StatsCallBase {
   private boolean forceReload;

   LoadStatsCall(StatsImpl owner, GoogleApiClient client, boolean forceReload) {
      super(client);
      this.forceReload = forceReload;
   }

   @Override
   protected final void a(Api.zzb clientImpl) throws RemoteException {
      ((com.google.android.gms.games.internal.a_2)clientImpl).e(this, this.forceReload);
   }
}
