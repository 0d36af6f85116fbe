/*
 * Sends a Snapshot together with a metadata change to the games client's a method. SnapshotsImpl
 * creates it for its commit overload that takes a Snapshot. On failure, SnapshotCallBase yields a
 * SnapshotMetadataResult with null metadata.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.Snapshot;

final class CommitSnapshotCall extends SnapshotCallBase {
   private com.google.android.gms.games.snapshot.b_2 metadataChange;
   private Snapshot snapshot;

   CommitSnapshotCall(SnapshotsImpl owner, GoogleApiClient client, Snapshot snapshot, com.google.android.gms.games.snapshot.b_2 metadataChange) {
      super(client);
      this.snapshot = snapshot;
      this.metadataChange = metadataChange;
   }

   @Override
   protected final void a(Api.zzb clientImpl) throws RemoteException {
      ((com.google.android.gms.games.internal.a_2)clientImpl).a(this, this.snapshot, this.metadataChange);
   }
}
