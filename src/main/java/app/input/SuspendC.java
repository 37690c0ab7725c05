/*
 * Resume frame for DeltaDispatcher.dispatchBefore. It records the resumed value, sets label's high
 * bit, and re-enters dispatchBefore with a zero argument and this frame.
 */
package app.input;

public final class SuspendC extends ob.c_2 {
    public Object result;
    public int label;
    public final DeltaDispatcher this$0;

    public SuspendC(DeltaDispatcher handler, mb.f_2 continuation) {
        super(continuation);
        this.this$0 = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.dispatchBefore(0L, this);
    }
}
