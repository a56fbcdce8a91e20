// Stand-in for Play Games' SnapshotMetadataChange (play-services-games, not served).
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class SnapshotMetadataChange {
    public static final class Builder {
        /**
         * These setters drop their value; the real builder records it.
         */
        public Builder setDescription(String description) {
            return this;
        }

        public Builder setCoverImage(Bitmap coverImage) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
