/*
 * A suspend lambda with a ScrollingScope receiver that sends a fixed long amount through the
 * scope's ScrollLogic in a single dispatchScroll call. create binds a fresh copy of the amount to
 * the receiver, and invoke runs that copy at once, so nothing suspends.
 */
package gestures;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import util.ResultChecks;

public final class SmoothScrollBody extends SuspendLambda implements Function2 {
    public Object scope;
    /**
     * The amount reaches dispatchScroll unchanged, together with the logic's activeScope and a
     * final argument of 1.
     */
    public final long amount;

    public SmoothScrollBody(long amount, Continuation continuation) {
        super(2, continuation);
        this.amount = amount;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SmoothScrollBody smoothScrollBody = new SmoothScrollBody(this.amount, completion);
        smoothScrollBody.scope = value;
        return smoothScrollBody;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        SmoothScrollBody smoothScrollBody = (SmoothScrollBody) create((ScrollingScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // invoke discards what invokeSuspend returns and always returns Unit.
        smoothScrollBody.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any scroll is dispatched.
        ResultChecks.throwOnFailure(result);
        ScrollLogic logic = ((ScrollingScope) this.scope).logic;
        ScrollLogic.dispatchScroll(logic, logic.activeScope, this.amount, 1);
        return Unit.INSTANCE;
    }
}
