/*
 * Resume frame for the static Driver.runBetween. invokeSuspend saves the resumed value, sets the
 * high bit of label, and re-invokes runBetween with the owning Driver, zeroed floats and this
 * frame.
 */
package app.holder;

public final class SuspendH extends ob.c_2 {
    public int label;
    public Object result2;
    public final Driver this$0;

    public SuspendH(Driver actionHandlerProvider, mb.f_2 continuation) {
        super(continuation);
        this.this$0 = actionHandlerProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result2 = result;
        this.label |= Integer.MIN_VALUE;
        return Driver.runBetween(this.this$0, null, 0.0f, 0.0f, null, this);
    }
}
