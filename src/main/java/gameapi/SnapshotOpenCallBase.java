/*
 * Shared base for OpenSnapshotCall and CommitAndCloseCall. Its failure hook wraps the Status in a
 * SnapshotOpenResult for either call.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class SnapshotOpenCallBase extends com.google.android.gms.games.b_2.c_2 {
   SnapshotOpenCallBase(GoogleApiClient client) {
      super(client);
   }

   // Builds the result delivered when the call fails.
   @Override
   public final Result zzb(Status status) {
      return new SnapshotOpenResult(this, status);
   }
}
