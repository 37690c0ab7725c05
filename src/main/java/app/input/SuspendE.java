/*
 * Resume frame for ChainedSource.consumeAfterAsync. J$0, L$0 and result keep a long, a source and
 * a long across the pause. invokeSuspend stores the resumed value, sets label's sign bit and
 * re-enters consumeAfterAsync with itself.
 */
package app.input;

public final class SuspendE extends ob.c_2 {
    public long J$0;
    public ChainedSource L$0;
    public long result;
    public int label;
    public Object result2;
    public final ChainedSource this$0;

    public SuspendE(ChainedSource source, mb.f_2 continuation) {
        super(continuation);
        this.this$0 = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result2 = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.consumeAfterAsync(0L, 0L, this);
    }
}
