/*
 * Turns the public settings into a CacheHandle, and build throws IllegalStateException when
 * directory is null. A positive maxSizeFraction sizes the cache from the volume holding the
 * directory as fraction × block count × block size, then bounds it by minSize and maxSize. For
 * example, 0.02 of 1,000,000 blocks of 4096 bytes gives 81,920,000. Any exception while measuring
 * falls back to minSize.
 */
package disk.cache;

import Eb.I_2;

import android.os.StatFs;

import java.io.File;

import kotlinx.coroutines.CoroutineDispatcher;

import sd.C_2;
import sd.y_2;

public final class CacheBuilder {
    public C_2 directory;

    public y_2 fileSystem;

    /** Share of the volume's size to use; a value that is not positive gives a size of 0. */
    public double maxSizeFraction;

    public long minSize;

    public long maxSize;

    public CoroutineDispatcher dispatcher;

    public final CacheHandle build() {
        C_2 directory = this.directory;
        if (directory == null) {
            throw new IllegalStateException("directory == null");
        }
        long size;
        if (maxSizeFraction > 0.0) {
            try {
                File root = directory.j();
                // The directory is created first so that StatFs has an existing path to measure;
                // mkdir returning false for an existing directory is ignored.
                root.mkdir();
                StatFs stats = new StatFs(root.getAbsolutePath());
                // clamped to [minSize, maxSize]
                size = I_2.a0((long) (maxSizeFraction * stats.getBlockCountLong() * stats.getBlockSizeLong()), minSize, maxSize);
            } catch (Exception e) {
                size = minSize;
            }
        } else {
            size = 0L;
        }
        return new CacheHandle(
            size,
            dispatcher,
            fileSystem,
            directory
        );
    }
}
