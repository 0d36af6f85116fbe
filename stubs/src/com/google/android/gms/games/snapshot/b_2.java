// Stand-in for Play services' com.google.android.gms.games.snapshot.SnapshotMetadataChange (obfuscated
// snapshot.b_2): the metadata a commit writes. Builder b_2.a_2: a(metadata) starts from a snapshot's metadata,
// a() builds.
package com.google.android.gms.games.snapshot;

public final class b_2 {
    private final SnapshotMetadata from;

    private b_2(SnapshotMetadata from) {
        this.from = from;
    }

    public static final class a_2 {
        private SnapshotMetadata from;

        public a_2() {
        }

        public a_2 a(SnapshotMetadata metadata) {
            // Keeps the reference; Play services copies the metadata's fields into the builder.
            from = metadata;
            return this;
        }

        public b_2 a() {
            return new b_2(from);
        }
    }
}
