// Stand-in for Play Games' SnapshotMetadata (play-services-games, not served).
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
}
