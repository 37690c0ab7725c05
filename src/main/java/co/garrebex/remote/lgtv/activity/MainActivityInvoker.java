/*
 * Two-argument callback that forwards to one of two MainActivity bodies, chosen by selector. It
 * passes the captured activity and int, the composer cast to o_2, and the unboxed changed value.
 */
package co.garrebex.remote.lgtv.activity;

import Y.o_2;

import xb.n_2;

public final class MainActivityInvoker implements n_2 {
    public final int $arg;
    public final MainActivity $activity;
    // Chooses which MainActivity body this instance forwards to.
    public final int selector;

    public MainActivityInvoker(MainActivity mainActivity, int arg, int selector) {
        this.selector = selector;
        this.$activity = mainActivity;
        this.$arg = arg;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed must be a non-null Integer: null fails on unboxing, and another type fails on
        // the cast.
        int intValue = (Integer) changed;
        switch (this.selector) {
            case 0:
                return MainActivity.LoadingOverlay$lambda$17(this.$activity, this.$arg, (o_2) composer, intValue);
            // Every selector other than 0, for example 1 or -3, reaches MainContent.
            default:
                return MainActivity.MainContent$lambda$16(this.$activity, this.$arg, (o_2) composer, intValue);
        }
    }
}
