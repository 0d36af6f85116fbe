/*
 * Keeps the whole SnapshotMetadata but sends only its c() value to the games client's i method, so
 * the metadata must be non-null by the time the call runs. Failures yield a SnapshotIdResult.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

final class DeleteSnapshotCall extends SnapshotIdCallBase {
   private SnapshotMetadata metadata;

   DeleteSnapshotCall(SnapshotsImpl owner, GoogleApiClient client, SnapshotMetadata metadata) {
      super(client);
      this.metadata = metadata;
   }

   @Override
   protected final void a(Api.zzb clientImpl) throws RemoteException {
      ((com.google.android.gms.games.internal.a_2)clientImpl).i(this, this.metadata.c());
   }
}
