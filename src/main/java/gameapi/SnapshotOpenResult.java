/*
 * Failure result shared by OpenSnapshotCall and CommitAndCloseCall. Only getStatus carries data:
 * both Snapshot getters, the String getter and the contents getter return null, so the status is
 * the one thing a caller can read from it.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;

final class SnapshotOpenResult implements com.google.android.gms.games.snapshot.c_2.d_2 {
   private Status status;

   SnapshotOpenResult(SnapshotOpenCallBase call, Status status) {
      this.status = status;
   }

   @Override
   public final Snapshot a() {
      return null;
   }

   @Override
   public final String b() {
      return null;
   }

   @Override
   public final Snapshot c() {
      return null;
   }

   @Override
   public final SnapshotContents d() {
      return null;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }
}
