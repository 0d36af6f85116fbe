// Stand-in for Play services' com.google.android.gms.games.snapshot.Snapshots (obfuscated snapshot.c_2): limits, the
// select intent, open, commit, discard, delete, load, and the metadata from a bundle. Nested results: a_2
// CommitSnapshotResult, b_2 DeleteSnapshotResult, c_3 LoadSnapshotsResult, d_2 OpenSnapshotResult.
package com.google.android.gms.games.snapshot;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface c_2 {
    int a(GoogleApiClient client);

    int b(GoogleApiClient client);

    Intent a(GoogleApiClient client, String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots);

    PendingResult<c_2.a_2> a(GoogleApiClient client, Snapshot snapshot,
            com.google.android.gms.games.snapshot.b_2 metadataChange);

    PendingResult<c_2.b_2> b(GoogleApiClient client, SnapshotMetadata metadata);

    PendingResult<c_2.c_3> a(GoogleApiClient client, boolean forceReload);

    PendingResult<c_2.d_2> a(GoogleApiClient client, SnapshotMetadata metadata);

    PendingResult<c_2.d_2> a(GoogleApiClient client, SnapshotMetadata metadata, int conflictPolicy);

    PendingResult<c_2.d_2> a(GoogleApiClient client, String conflictId, Snapshot resolvedSnapshot);

    PendingResult<c_2.d_2> a(GoogleApiClient client, String conflictId, String snapshotId,
            com.google.android.gms.games.snapshot.b_2 metadataChange, SnapshotContents contents);

    PendingResult<c_2.d_2> a(GoogleApiClient client, String fileName, boolean createIfNotFound);

    PendingResult<c_2.d_2> a(GoogleApiClient client, String fileName, boolean createIfNotFound, int conflictPolicy);

    SnapshotMetadata a(Bundle extras);

    void a(GoogleApiClient client, Snapshot snapshot);

    interface a_2 extends Result {
        SnapshotMetadata a();
    }

    interface b_2 extends Result {
        String a();
    }

    interface c_3 extends Result {
        com.google.android.gms.games.snapshot.a_2 a();

        void release();
    }

    interface d_2 extends Result {
        Snapshot a();

        String b();

        Snapshot c();

        SnapshotContents d();
    }
}
