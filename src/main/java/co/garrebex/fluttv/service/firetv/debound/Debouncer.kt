package co.garrebex.fluttv.service.firetv.debound

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs a task once calls for the same key have stopped for the given delay: each call cancels the
 * task still waiting under that key. Tasks run on one background thread.
 */
class Debouncer {
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "Debouncer").apply { isDaemon = true }
    }
    private val pending = ConcurrentHashMap<Any, ScheduledFuture<*>>()

    fun debounce(key: Any, runnable: Runnable, delay: Long, unit: TimeUnit) {
        // The lock makes even a zero-delay task wait until future is assigned and stored before it
        // removes itself.
        synchronized(this) {
            lateinit var future: ScheduledFuture<*>
            future = scheduler.schedule({
                // This removes the entry only while it still maps to this future, so a newer task
                // under the key stays.
                synchronized(this) { pending.remove(key, future) }
                runnable.run()
            }, delay, unit)
            // cancel(false) lets a task already running finish; only a task still waiting is
            // dropped.
            pending.put(key, future)?.cancel(false)
        }
    }
}
