/*
 * Forwards to one of two bottom sheet functions as a two-argument n_2. The captured sheet state, a
 * callback and an int are passed along with the o_2 and int supplied at call time.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import S.U0_2;

import Y.o_2;

import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DisconnectBottomSheetKt;

import xb.a_2;
import xb.n_2;

/** Discover: bottom sheet content taking a composer and an int flag. */
public final class DiscoverSheetAction implements n_2 {
    public final U0_2 stateHolder;
    public final a_2 action;
    public final int index;

    public DiscoverSheetAction(U0_2 stateHolder, a_2 action, int index, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
        this.action = action;
        this.index = index;
    }

    @Override public final Object invoke(Object composer, Object changed) {
        o_2 composerValue = (o_2) composer;
        // The second argument is unboxed from Integer, so a null or non-Integer value fails here
        // before either sheet function runs.
        int changedValue = (Integer) changed;
        switch (kind) {
            case 0: return HowToConnectBottomSheetKt.callHowToConnectBottomSheet(stateHolder, action, index, composerValue, changedValue);
            default: return DisconnectBottomSheetKt.runDisconnectBottomSheet(stateHolder, action, index, composerValue, changedValue);
        }
    }
    public final int kind;
}
