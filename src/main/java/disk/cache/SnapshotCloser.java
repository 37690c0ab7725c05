/*
 * Adapts a snapshot to Closeable, so callers get its single-run close and zombie removal.
 */
package disk.cache;

import java.io.Closeable;

/**
 * Closes the wrapped snapshot.
 */
public final class SnapshotCloser implements Closeable {
    public final DiskCacheSnapshot snapshot;

    public SnapshotCloser(DiskCacheSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public final void close() {
        this.snapshot.close();
    }
}
