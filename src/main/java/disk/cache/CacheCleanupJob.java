/*
 * Trims the cache and, once enough operations have built up, rewrites its journal. create makes a
 * fresh job for a new continuation, and invoke runs it with a unit result. Each step runs under
 * the cache's monitor, so it cannot interleave with other synchronized cache work. The job does
 * nothing before the cache is initialized or after it is closed.
 */
package disk.cache;

import B0.d_2;

import hb.C_2;

import kotlinx.coroutines.CoroutineScope;

import mb.f_2;

import ob.i_2;

import sd.b_2;
import sd.g_2;

import xb.n_2;

import java.io.IOException;

/** Coroutine body that runs the cache's cleanup while holding its lock. */
public final class CacheCleanupJob extends i_2 implements n_2 {
    public final Editor cache;

    public CacheCleanupJob(Editor diskLruCache, f_2 continuation) {
        super(2, continuation);
        this.cache = diskLruCache;
    }


    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        return new CacheCleanupJob(this.cache, continuation);
    }


    @Override
    public final Object invoke(Object scope, Object obj) {
        return ((CacheCleanupJob) create((CoroutineScope) scope, (f_2) obj)).invokeSuspend(C_2.a);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        d_2.R(obj);
        Editor diskLruCache = this.cache;
        synchronized (diskLruCache) {
            if (diskLruCache.initialized) {
                if (!diskLruCache.closed) {
                    boolean rebuild = true;
                    try {
                        diskLruCache.trim();
                    } catch (IOException e) {
                        // A failed trim is recorded in trimFailed instead of being thrown, and the
                        // journal step below still runs.
                        diskLruCache.trimFailed = true;
                    }
                    try {
                        // The journal is rebuilt only at 2000 or more operations; at 1999 rebuild
                        // becomes false and nothing is rewritten.
                        if (diskLruCache.operationCount < 2000) {
                            rebuild = false;
                        }
                        if (rebuild) {
                            diskLruCache.rebuildJournal();
                        }
                    } catch (IOException e2) {
                        diskLruCache.rebuildFailed = true;
                        // A failed rebuild sets rebuildFailed and swaps journalWriter for b_2.c
                        // over a new g_2, so the cache keeps a writer.
                        diskLruCache.journalWriter = b_2.c(new g_2());
                    }
                }
            }
        }
        return C_2.a;
    }
}
