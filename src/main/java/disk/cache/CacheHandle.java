package disk.cache;

import kotlinx.coroutines.CoroutineDispatcher;

import sd.C_2;
import sd.q_2;

/**
 * Holds a file system and the disk cache built on it.
 */
public final class CacheHandle {
    public final q_2 fileSystem;
    public final Editor cache;

    public CacheHandle(long maxSize, CoroutineDispatcher dispatcher, q_2 fileSystem, C_2 directory) {
        this.fileSystem = fileSystem;
        // maxSize is the byte count from CacheBuilder.build, which is 0 when the fraction is not
        // positive.
        this.cache = new Editor(maxSize, dispatcher, fileSystem, directory);
    }
}
