/*
 * Continuation frame for EngineStep.collect. The step and engine fields carry locals across a
 * suspension, and label records where to resume.
 */
package app.pipeline;

import continuations.BaseContinuation;
import coroutines.Continuation;

// Holds the suspended state of EngineStep.collect.
public final class CollectContinuation extends BaseContinuation {
    public EngineStep step;
    public EngineComponent engine;
    public Object result;
    public int label;
    public final EngineStep outer;

    public CollectContinuation(EngineStep outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set just before re-entering collect, which gets null for its
        // ordinary argument and this frame last.
        this.label |= 0x80000000;
        return this.outer.collect(null, this);
    }
}
