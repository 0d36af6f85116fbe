// Stand-in for Play services' com.google.android.gms.games.snapshot.SnapshotMetadata: c() the snapshot id, f() its
// unique name.
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
    String c();

    String f();
}
