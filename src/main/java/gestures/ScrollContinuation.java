/*
 * Holds the suspended state of ScrollConnection.onPostScroll: the label, the last result, and the
 * offset kept across a suspension.
 */
package gestures;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScrollContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public long offset;
    public final ScrollConnection owner;

    public ScrollContinuation(ScrollConnection owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set, then onPostScroll is re-entered with zero offsets and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.onPostScroll(0L, 0L, this);
    }
}
