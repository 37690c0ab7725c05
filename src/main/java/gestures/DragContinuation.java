/*
 * Holds the suspended state of DragAnimator.animate between resumptions: the label, the last
 * result, and the owner, dispatcher, job and delta kept across suspension points.
 */
package gestures;

import base.StateHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class DragContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DragAnimator owner;
    public DragAnimator savedOwner;
    public StateHolder dispatcher;
    public Function0 job;
    public float delta;

    public DragContinuation(DragAnimator owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before animate is re-entered with null arguments and this
        // continuation as its only state carrier.
        this.label |= Integer.MIN_VALUE;
        return this.owner.animate(null, null, this);
    }
}
