/*
 * Captures a b0_2 and the DiscoverViewModel as a no-argument a_2. On invoke, it passes both to one
 * of two discover functions chosen by kind.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import Y.b0_2;

import xb.a_2;

/** Discover: a state holder + ViewModel action. */
public final class DiscoverBindingAction implements a_2 {
    public final b0_2 bindingHolder;
    public final DiscoverViewModel viewModel;

    public DiscoverBindingAction(b0_2 bindingHolder, DiscoverViewModel viewModel, int kind) {
        this.kind = kind;
        this.bindingHolder = bindingHolder;
        this.viewModel = viewModel;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: return DiscoverBottomSheetKt.disconnectAndConnectDevice(bindingHolder, viewModel);
            // Kind 0 calls disconnectAndConnectDevice, and every other value, not only 1, falls
            // through to selectDevice.
            default: return DiscoverScreenKt.selectDevice(bindingHolder, viewModel);
        }
    }
    public final int kind;
}
