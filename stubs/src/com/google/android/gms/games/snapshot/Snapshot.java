// Stand-in for Play services' com.google.android.gms.games.snapshot.Snapshot: a() its metadata, b() its contents.
package com.google.android.gms.games.snapshot;

public interface Snapshot {
    SnapshotMetadata a();

    SnapshotContents b();
}
