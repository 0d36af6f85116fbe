/*
 * Failure result for CommitSnapshotCall. It keeps only the Status it was given, and its metadata
 * getter returns null.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

final class SnapshotMetadataResult implements com.google.android.gms.games.snapshot.c_2.a_2 {
   private Status status;

   SnapshotMetadataResult(SnapshotCallBase call, Status status) {
      this.status = status;
   }

   @Override
   public final SnapshotMetadata a() {
      return null;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }
}
