/*
 * Resume frame for Driver.runTo. invokeSuspend stores the resumed value in result2, sets the sign
 * bit of label, and calls runTo again with placeholder arguments and this frame.
 */
package app.holder;

public final class SuspendG extends ob.c_2 {
    public int label;
    public Object result2;
    public final Driver this$0;

    public SuspendG(Driver actionHandlerProvider, mb.f_2 continuation) {
        super(continuation);
        this.this$0 = actionHandlerProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result2 = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runTo(null, 0.0f, null, this);
    }
}
