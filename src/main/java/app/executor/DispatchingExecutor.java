/*
 * Executor that routes runnables by mode. Mode 0 posts them to the Handler held by a
 * ServiceAggregator. Any other mode wraps each runnable in a RunnableWrapper with argument 2 and
 * passes it to another Executor. The target must match the mode, or the casts in execute throw
 * ClassCastException.
 */
package app.executor;

import android.os.Handler;

import app.service.ServiceAggregator;
import app.task.RunnableWrapper;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
    public final int mode;
    public final Object target;

    public DispatchingExecutor(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // Post onto the aggregator's handler.
                ((Handler) ((ServiceAggregator) this.target).handler).post(runnable);
                break;
            default:
                // Wrap the runnable and hand it to the target executor.
                RunnableWrapper wrapper = new RunnableWrapper(runnable, 2);
                ((Executor) this.target).execute(wrapper);
                break;
        }
    }
}
