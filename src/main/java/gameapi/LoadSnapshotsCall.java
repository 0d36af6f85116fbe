/*
 * Passes forceReload to the games client's f method. SnapshotsImpl submits it through zzd, unlike
 * its other snapshot calls. On failure, SnapshotContentsCallBase supplies a
 * SnapshotContentsResult.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class LoadSnapshotsCall extends SnapshotContentsCallBase {
   private boolean forceReload;

   LoadSnapshotsCall(SnapshotsImpl owner, GoogleApiClient client, boolean forceReload) {
      super(client);
      this.forceReload = forceReload;
   }

   @Override
   protected final void a(Api.zzb clientImpl) throws RemoteException {
      ((com.google.android.gms.games.internal.a_2)clientImpl).f(this, this.forceReload);
   }
}
