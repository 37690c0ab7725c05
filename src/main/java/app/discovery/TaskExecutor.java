/*
 * A thread pool whose player constructor makes a single-thread executor with an unbounded queue
 * and wraps each submitted task in a CallbackFutureTask, so a listener hears when the task
 * completes. The general constructor uses the standard task types.
 */
package app.discovery;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor extends ThreadPoolExecutor {
    public final int mode;

    public TaskExecutor(DiscoveredPlayer player) {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        this.mode = 0;
    }

    public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.mode = 1;
    }

    @Override
    public RunnableFuture newTaskFor(Runnable runnable, Object value) {
        // Mode 0 selects the callback-reporting task type.
        return (RunnableFuture)(this.mode != 0 ? super.newTaskFor(runnable, value) : new CallbackFutureTask(runnable, value));
    }

    @Override
    public RunnableFuture newTaskFor(Callable c) {
        return (RunnableFuture)(this.mode != 0 ? super.newTaskFor(c) : new CallbackFutureTask(c));
    }

    @Override
    public void finalize() {
        // In mode 0 the pool is shut down when it is collected, so its single worker thread can
        // exit.
        switch (this.mode) {
            case 0:
                shutdown();
                break;
            default:
                super.finalize();
        }

    }
}
