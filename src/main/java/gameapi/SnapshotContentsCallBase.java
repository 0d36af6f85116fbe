/*
 * Base for LoadSnapshotsCall. Its failure hook wraps the Status in a SnapshotContentsResult, so
 * subclasses provide only the remote step.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class SnapshotContentsCallBase extends com.google.android.gms.games.b_2.c_2 {
   SnapshotContentsCallBase(GoogleApiClient client) {
      super(client);
   }

   // Builds the result delivered when the call fails.
   @Override
   public final Result zzb(Status status) {
      return new SnapshotContentsResult(this, status);
   }
}
