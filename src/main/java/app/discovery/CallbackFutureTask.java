/*
 * A FutureTask that reports its own end: when the task finishes, fails or is cancelled, done()
 * passes the task to the listener, if one is set.
 */
package app.discovery;

import discovery.FutureCompletionListener;
import discovery.PendingResult;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class CallbackFutureTask extends FutureTask implements PendingResult {
    public FutureCompletionListener listener;

    public CallbackFutureTask(Runnable runnable, Object value) {
        super(runnable, value);
    }

    public CallbackFutureTask(Callable callable) {
        super(callable);
    }

    @Override
    public final synchronized void done() {
        // If the listener is assigned after completion, it is never called, because done() runs
        // only once.
        if (listener != null) {
            listener.futureIsNow(this);
        }
    }
}
