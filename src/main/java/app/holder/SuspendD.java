/*
 * Resume frame for Driver.runFrom. L$0 holds a saved xb.k, result2 holds the value the frame was
 * resumed with, and invokeSuspend re-enters runFrom with placeholder arguments plus this frame.
 */
package app.holder;

public final class SuspendD extends ob.c_2 {
    public xb.k L$0;
    public int label;
    public Object result2;
    public final Driver this$0;

    public SuspendD(Driver actionHandlerProvider, mb.f_2 continuation) {
        super(continuation);
        this.this$0 = actionHandlerProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result2 = result;
        // Setting the sign bit of label flags the frame as resumed before runFrom sees it.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runFrom(null, 0.0f, null, this);
    }
}
