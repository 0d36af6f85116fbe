/*
 * Failure result for LoadSnapshotsCall. a() ignores the stored Status and builds a new a_2 from
 * DataHolder.zzau(14) on every call, and release does nothing.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class SnapshotContentsResult implements com.google.android.gms.games.snapshot.c_2.c_3 {
   private Status status;

   SnapshotContentsResult(SnapshotContentsCallBase call, Status status) {
      this.status = status;
   }

   @Override
   public final com.google.android.gms.games.snapshot.a_2 a() {
      return new com.google.android.gms.games.snapshot.a_2(DataHolder.zzau(14));
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }

   @Override
   public final void release() {
   }
}
