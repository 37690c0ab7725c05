/*
 * Resume frame for ChainedSource.consumeBeforeAsync. J$0 and L$0 keep a long and a source across
 * the pause. invokeSuspend saves the resumed value, sets the sign bit of label and re-calls
 * consumeBeforeAsync.
 */
package app.input;

public final class SuspendF extends ob.c_2 {
    public long J$0;
    public ChainedSource L$0;
    public int label;
    public Object result2;
    public final ChainedSource this$0;

    public SuspendF(ChainedSource source, mb.f_2 continuation) {
        super(continuation);
        this.this$0 = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result2 = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.consumeBeforeAsync(0L, this);
    }
}
