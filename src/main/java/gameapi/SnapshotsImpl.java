/*
 * Implements the snapshots interface. Two int values (t and u) and the selection Intent come from
 * the games client given by b_2.a(client). Loading, opening, committing and deleting are wrapped
 * in call objects and submitted to the GoogleApiClient, and loading alone uses zzd. Open overloads
 * funnel into the four-argument open. The commit that takes a Snapshot rebuilds a metadata change
 * from the snapshot's own metadata, then funnels into the five-argument commit.
 */
package gameapi;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

public final class SnapshotsImpl implements com.google.android.gms.games.snapshot.c_2 {
   @Override
   public final int a(GoogleApiClient client) {
      return com.google.android.gms.games.b_2.a(client).t();
   }

   @Override
   public final Intent a(GoogleApiClient client, String title, boolean firstFlag, boolean secondFlag, int limit) {
      // All four arguments go to the games client unchanged, and the Intent is built there.
      return com.google.android.gms.games.b_2.a(client).a(title, firstFlag, secondFlag, limit);
   }

   @Override
   public final PendingResult<com.google.android.gms.games.snapshot.c_2.a_2> a(GoogleApiClient client, Snapshot snapshot, com.google.android.gms.games.snapshot.b_2 metadataChange) {
      return client.zze(new CommitSnapshotCall(this, client, snapshot, metadataChange));
   }

   @Override
   public final PendingResult<com.google.android.gms.games.snapshot.c_2.d_2> a(GoogleApiClient client, SnapshotMetadata metadata) {
      // Opens by the name from metadata.f(), with createIfMissing fixed at false and, through the
      // three-argument open, a retry policy of -1.
      return this.a(client, metadata.f(), false);
   }

   @Override
   public final PendingResult<com.google.android.gms.games.snapshot.c_2.d_2> a(GoogleApiClient client, SnapshotMetadata metadata, int retryPolicy) {
      // Same as the overload above but keeps the caller's retry policy.
      return this.a(client, metadata.f(), false, retryPolicy);
   }

   @Override
   public final PendingResult<com.google.android.gms.games.snapshot.c_2.d_2> a(GoogleApiClient client, String accountName, Snapshot snapshot) {
      // The metadata is read once and used twice: it is copied into a new change through the
      // builder's a(metadata).a(), and its c() value serves as the snapshot ID.
      SnapshotMetadata metadata = snapshot.a();
      com.google.android.gms.games.snapshot.b_2 metadataChange = (new com.google.android.gms.games.snapshot.b_2.a_2()).a(metadata).a();
      // snapshot.b() supplies the contents handed to the five-argument commit.
      return this.a(client, accountName, metadata.c(), metadataChange, snapshot.b());
   }

   @Override
   public final PendingResult<com.google.android.gms.games.snapshot.c_2.d_2> a(GoogleApiClient client, String accountName, String snapshotId, com.google.android.gms.games.snapshot.b_2 metadataChange, SnapshotContents contents) {
      return client.zze(new CommitAndCloseCall(this, client, accountName, snapshotId, metadataChange, contents));
   }

   @Override
   public final PendingResult<com.google.android.gms.games.snapshot.c_2.d_2> a(GoogleApiClient client, String snapshotName, boolean createIfMissing) {
      // -1 is passed as the retry policy when the caller supplies none.
      return this.a(client, snapshotName, createIfMissing, -1);
   }

   @Override
   public final PendingResult<com.google.android.gms.games.snapshot.c_2.d_2> a(GoogleApiClient client, String snapshotName, boolean createIfMissing, int retryPolicy) {
      return client.zze(new OpenSnapshotCall(this, client, snapshotName, createIfMissing, retryPolicy));
   }

   @Override
   public final PendingResult<com.google.android.gms.games.snapshot.c_2.c_3> a(GoogleApiClient client, boolean forceReload) {
      return client.zzd(new LoadSnapshotsCall(this, client, forceReload));
   }

   @Override
   public final SnapshotMetadata a(Bundle bundle) {
      SnapshotMetadata metadata;
      // Returns null both when the bundle is null and when the key is absent. Otherwise the
      // Parcelable stored under the key is cast to SnapshotMetadata.
      if (bundle != null && bundle.containsKey("com.google.android.gms.games.SNAPSHOT_METADATA")) {
         metadata = (SnapshotMetadata)bundle.getParcelable("com.google.android.gms.games.SNAPSHOT_METADATA");
      } else {
         metadata = null;
      }

      return metadata;
   }

   @Override
   public final void a(GoogleApiClient client, Snapshot snapshot) {
      // Hands the snapshot straight to the games client; nothing is returned or awaited.
      com.google.android.gms.games.b_2.a(client).a(snapshot);
   }

   @Override
   public final int b(GoogleApiClient client) {
      return com.google.android.gms.games.b_2.a(client).u();
   }

   @Override
   public final PendingResult<com.google.android.gms.games.snapshot.c_2.b_2> b(GoogleApiClient client, SnapshotMetadata metadata) {
      // The metadata object is stored on the call, and its ID is read only when the call runs.
      return client.zze(new DeleteSnapshotCall(this, client, metadata));
   }
}
