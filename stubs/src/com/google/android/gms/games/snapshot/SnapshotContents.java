// Stand-in for Play services' com.google.android.gms.games.snapshot.SnapshotContents: a saved game's data.
package com.google.android.gms.games.snapshot;

public interface SnapshotContents {
}
