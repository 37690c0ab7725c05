/*
 * Gives read access to one entry and adds one to the entry's snapshotCount while open. close acts
 * only on its first call: it lowers the count under the cache's monitor. When the last snapshot of
 * a zombie entry closes, the entry is removed, and an IOException from that removal is rethrown as
 * UncheckedIOException.
 */
package disk.cache;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class DiskCacheSnapshot implements Closeable {
    public final DiskCacheEntry entry;
    public final Editor cache;
    public boolean closed;

    public DiskCacheSnapshot(Editor cache, DiskCacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
    }


    @Override
    public final void close() {

        if (closed) return;
        this.closed = true;

        Editor diskLruCache = this.cache;
        synchronized (diskLruCache) {
            DiskCacheEntry diskLruEntry = this.entry;
            int i = diskLruEntry.snapshotCount - 1;
            diskLruEntry.snapshotCount = i;
            if (i == 0 && diskLruEntry.zombie) {
                try {
                    diskLruCache.removeEntry(diskLruEntry);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }
}
