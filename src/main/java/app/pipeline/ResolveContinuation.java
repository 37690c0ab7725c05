/*
 * Continuation frame for EngineComponent.resolve. It holds the fetch result, registry, request,
 * value, options, current registration and loop index between suspensions, and resumes resolve
 * with the saved result.
 */
package app.pipeline;

import continuations.BaseContinuation;
import coroutines.Continuation;
import fetch.FetchResult;
import registry.ComponentRegistry;
import registry.Registration;
import request.ImageRequest;
import request.Options;

// Holds the suspended state of EngineComponent.resolve.
public final class ResolveContinuation extends BaseContinuation {
    public EngineComponent engine;
    public FetchResult fetchResult;
    public ComponentRegistry components;
    public ImageRequest request;
    public Object value;
    public Options options;
    public Registration registration;
    public int index;
    public Object result;
    public int label;
    public final EngineComponent outer;

    public ResolveContinuation(EngineComponent outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // resolve is static, so the owning component goes in explicitly as the first argument,
        // followed by nulls and this frame.
        return EngineComponent.resolve(this.outer, null, null, null, null, null, null, this);
    }
}
