/*
 * Wraps one object with a selector so that invoke navigates with it: 0 calls AppBarKt.navigateBack
 * and any other value calls MiraCastViewKt.navigateUp.
 */
package co.garrebex.remote.lgtv.ui.composables;

import co.garrebex.remote.lgtv.ui.screen.miracast.view.MiraCastViewKt;

import w2.o_2;

import xb.Function0;

public final class ToolbarAction implements Function0 {
    public final int variant;
    public final o_2 scope;

    /**
     * The object is the first parameter and the selector the second; the same stored object is
     * used on every invoke.
     */
    public ToolbarAction(o_2 navController, int i) {
        this.variant = i;
        this.scope = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AppBarKt.navigateBack(this.scope);
            default:
                return MiraCastViewKt.navigateUp(this.scope);
        }
    }
}
