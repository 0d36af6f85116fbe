/*
 * Carries a snapshot name, a create-if-missing flag and a retry policy to the games client's a
 * method. The shorter SnapshotsImpl overloads supply -1 for the policy, or take the name from
 * metadata with the flag false. Failures become a SnapshotOpenResult.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class OpenSnapshotCall extends SnapshotOpenCallBase {
   private String snapshotName;
   private boolean createIfMissing;
   private int retryPolicy;

   OpenSnapshotCall(SnapshotsImpl owner, GoogleApiClient client, String snapshotName, boolean createIfMissing, int retryPolicy) {
      super(client);
      this.snapshotName = snapshotName;
      this.createIfMissing = createIfMissing;
      this.retryPolicy = retryPolicy;
   }

   @Override
   protected final void a(Api.zzb clientImpl) throws RemoteException {
      ((com.google.android.gms.games.internal.a_2)clientImpl).a(this, this.snapshotName, this.createIfMissing, this.retryPolicy);
   }
}
