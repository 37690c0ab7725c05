package disk.cache;

import app.core.DataHolder;

import java.io.IOException;
import java.util.ArrayList;

import sd.C_2;

/** One cache entry: a clean file and a temporary file for each of its two values. */
public final class DiskCacheEntry {
    public final String key;

    /** Lengths of this entry's files. */
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;

    /** True once this entry can be read. */
    public boolean readable;

    /** The editor currently writing this entry, or null. */
    public DataHolder currentEditor;

    /** True if this entry should be removed once its last snapshot is closed. */
    public boolean zombie;

    /** Number of open snapshots of this entry. */
    public int snapshotCount;

    public final Editor cache;

    /**
     * Builds the four file names from the key. For key "abc" they are "abc.0", "abc.0.tmp",
     * "abc.1" and "abc.1.tmp".
     */
    public DiskCacheEntry(Editor cache, String str) {

        this.cache = cache;
        this.key = str;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        int length = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.cache.directory.i(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.i(sb.toString()));
            // Cuts the builder back to "key." so the next index does not pile onto the previous
            // name. Without this, the second clean file would be "abc.0.tmp1".
            sb.setLength(length);
        }
    }

    /**
     * Returns null if the entry is not readable, is being edited, is a zombie, or has lost a clean
     * file.
     */
    public final DiskCacheSnapshot newSnapshot() {
        Editor diskLruCache;
        if (this.readable && this.currentEditor == null && !this.zombie) {
            ArrayList arrayList = this.cleanFiles;
            int size = arrayList.size();
            int i = 0;
            while (true) {
                diskLruCache = this.cache;
                if (i >= size) {
                    break;
                }
                C_2 item = (C_2) arrayList.get(i);
                if (!diskLruCache.fileSystem.g(item)) {
                    // a missing file makes the entry unusable; a failed removal is ignored
                    try {
                        diskLruCache.removeEntry(this);
                    } catch (IOException e) {
                    }
                    return null;
                }
                i++;
            }
            // Every snapshot handed out adds one here, and closing that snapshot removes exactly
            // one.
            this.snapshotCount++;
            return new DiskCacheSnapshot(diskLruCache, this);
        }
        return null;
    }
}
