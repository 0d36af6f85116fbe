/*
 * Failure result for DeleteSnapshotCall. It carries only the Status and returns null from a().
 */
package gameapi;

import com.google.android.gms.common.api.Status;

final class SnapshotIdResult implements com.google.android.gms.games.snapshot.c_2.b_2 {
   private Status status;

   SnapshotIdResult(SnapshotIdCallBase call, Status status) {
      this.status = status;
   }

   @Override
   public final String a() {
      return null;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }
}
