/*
 * Resume frame for DeltaDispatcher.dispatchAfter. It stores the resumed value, sets the sign bit
 * of label, and re-calls dispatchAfter with zero arguments and itself.
 */
package app.input;

public final class SuspendB extends ob.c_2 {
    public Object result;
    public int label;
    public final DeltaDispatcher this$0;

    public SuspendB(DeltaDispatcher handler, mb.f_2 continuation) {
        super(continuation);
        this.this$0 = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.dispatchAfter(0L, 0L, this);
    }
}
