/*
 * Continuation frame for EngineComponent.fetch. Its fields keep the engine, registry, request,
 * value, options, current registration and loop index across suspensions, and invokeSuspend stores
 * the resumed result.
 */
package app.pipeline;

import continuations.BaseContinuation;
import coroutines.Continuation;
import registry.ComponentRegistry;
import registry.Registration;
import request.ImageRequest;
import request.Options;

// Holds the suspended state of EngineComponent.fetch.
public final class FetchContinuation extends BaseContinuation {
    public EngineComponent engine;
    public ComponentRegistry components;
    public ImageRequest request;
    public Object value;
    public Options options;
    public Registration registration;
    public int index;
    public Object result;
    public int label;
    public final EngineComponent outer;

    public FetchContinuation(EngineComponent outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Every ordinary argument is null and this frame goes last, with label's top bit already
        // set.
        return this.outer.fetch(null, null, null, null, null, this);
    }
}
