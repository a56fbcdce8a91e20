// Stand-in for Play Games' SnapshotsClient (play-services-games, not served): snapshots are files under the app's files dir, so save and load round-trip on this device.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SnapshotsClient {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    private final File dir;

    SnapshotsClient(Context context) {
        dir = new File(context.getFilesDir(), "snapshots");
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        /** Null when the open ended in a conflict; one device never has one. */
        public T getData() {
            return data;
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
        File file = new File(dir, name);
        try {
            if (!file.exists() && !createIfNotFound)
                throw new IOException("Snapshot not found: " + name);
            byte[] data = new byte[(int) file.length()];
            if (file.exists()) {
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    in.readFully(data);
                }
            }
            return Tasks.forResult(new DataOrConflict<>(new Snapshot(name, data)));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        return open(name, createIfNotFound);
    }

    /** Nothing stays open here, so there is nothing to close. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    /** Writes the snapshot's contents; the description and cover image are not kept. */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, snapshot.getName()))) {
            out.write(snapshot.getSnapshotContents().readFully());
            return Tasks.forResult(new SnapshotMetadata() {});
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
