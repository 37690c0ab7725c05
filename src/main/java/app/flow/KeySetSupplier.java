/*
 * Supplier whose result is built on each invoke() from two inputs: the key set of one of the view
 * model's entry maps, and the matching name list from the source. Both are passed to D_2.M0. Kind
 * 0 uses the primary map and names. Any other kind uses the secondary pair.
 */
package app.flow;

import ib.D_2;

public final class KeySetSupplier implements xb.a_2 {
    public final int kind;
    public final VideoPlayer left;
    public final KeyListSource right;

    public KeySetSupplier(VideoPlayer viewModel, KeyListSource source, int kind) {
        this.kind = kind;
        this.left = viewModel;
        this.right = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return D_2.M0(left.primaryEntries.keySet(), (Iterable) right.primaryNames());
            default:
                return D_2.M0(left.secondaryEntries.keySet(), (Iterable) right.secondaryNames());
        }
    }
}
