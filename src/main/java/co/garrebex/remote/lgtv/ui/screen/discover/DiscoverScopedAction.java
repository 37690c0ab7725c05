/*
 * Holds a U0_2 state, a coroutine scope and the view model. On invoke, it passes all three to one
 * of three sheet handlers selected by kind.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import S.U0_2;

import kotlinx.coroutines.CoroutineScope;

import xb.a_2;

/** Discover: bottom sheet state + coroutine scope + view model action. */
public final class DiscoverScopedAction implements a_2 {
    public final U0_2 stateHolder;
    public final CoroutineScope scope;
    public final DiscoverViewModel viewModel;

    /**
     * Without a kind argument the action takes kind 1, so invoking it calls onSheetClose.
     */
    public DiscoverScopedAction(U0_2 stateHolder, CoroutineScope scope, DiscoverViewModel viewModel) {
        this.kind = 1;
        this.viewModel = viewModel;
        this.scope = scope;
        this.stateHolder = stateHolder;
    }

    public DiscoverScopedAction(U0_2 stateHolder, CoroutineScope scope, DiscoverViewModel viewModel, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
        this.scope = scope;
        this.viewModel = viewModel;
    }
    @Override public final Object invoke() {
        switch (kind) {
            case 0: return DiscoverBottomSheetKt.onSheetAction(stateHolder, scope, viewModel);
            case 1: return DiscoverBottomSheetKt.onSheetClose(stateHolder, scope, viewModel);
            // Any kind other than 0 or 1, for example 2, goes to the screen-level handler in
            // DiscoverScreenKt instead of a bottom sheet one.
            default: return DiscoverScreenKt.onScreenSheetClose(stateHolder, scope, viewModel);
        }
    }
    public final int kind;
}
