/*
 * Holds an account name, a snapshot ID, a metadata change and contents, and passes all four to the
 * games client's a method when the call runs. SnapshotsImpl builds it either directly or from an
 * existing Snapshot. Failures come back as a SnapshotOpenResult through SnapshotOpenCallBase.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.SnapshotContents;

final class CommitAndCloseCall extends SnapshotOpenCallBase {
   private String accountName;
   private com.google.android.gms.games.snapshot.b_2 metadataChange;
   private String snapshotId;
   private SnapshotContents contents;

   CommitAndCloseCall(SnapshotsImpl owner, GoogleApiClient client, String accountName, String snapshotId, com.google.android.gms.games.snapshot.b_2 metadataChange, SnapshotContents contents) {
      super(client);
      this.accountName = accountName;
      this.snapshotId = snapshotId;
      this.metadataChange = metadataChange;
      this.contents = contents;
   }

   @Override
   protected final void a(Api.zzb clientImpl) throws RemoteException {
      ((com.google.android.gms.games.internal.a_2)clientImpl).a(this, this.accountName, this.snapshotId, this.metadataChange, this.contents);
   }
}
