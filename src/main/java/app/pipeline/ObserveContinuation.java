/*
 * Continuation frame for EngineComponent.observe. The engine and step fields carry locals across a
 * suspension, and invokeSuspend saves the result and re-enters observe.
 */
package app.pipeline;

import continuations.BaseContinuation;
import coroutines.Continuation;

// Holds the suspended state of EngineComponent.observe.
public final class ObserveContinuation extends BaseContinuation {
    public EngineComponent engine;
    public EngineStep step;
    public Object result;
    public int label;
    public final EngineComponent outer;

    public ObserveContinuation(EngineComponent outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's top bit before the re-entry, which passes null plus this frame.
        this.label |= 0x80000000;
        return this.outer.observe(null, this);
    }
}
