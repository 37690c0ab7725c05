/*
 * Pairs a state holder with a navigation input. A no-argument call binds them in branch 0 and
 * unbinds them for any other index.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view;

import Y.R0_2;
import Y.b0_2;

import w2.o_2;

import xb.a_2;

public final class SubsStateCallback implements a_2 {
    public final int branchIndex;
    public final o_2 screenInput;
    /**
     * Declared as R0_2 but set only from a b0_2 constructor argument, which is why invoke can cast
     * it back without failing.
     */
    public final R0_2 stateHolder;

    public SubsStateCallback(o_2 navController, b0_2 mutableStateHolder, int i) {
        this.branchIndex = i;
        this.screenInput = navController;
        this.stateHolder = mutableStateHolder;
    }

    @Override // xb.a_2
    public final Object invoke() {
        switch (this.branchIndex) {
            case 0:
                return SubscriptionScreenKt.bindSubscriptionState((b0_2) this.stateHolder, this.screenInput);
            default:
                return SubscriptionScreenKt.unbindSubscriptionState((b0_2) this.stateHolder, this.screenInput);
        }
    }
}
