/*
 * Binds the DiscoverViewModel to one of four no-argument discover calls, chosen by kind when the
 * a_2 is invoked.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import xb.a_2;

/** Discover: a bound no-arg member call (ViewModel captured). */
public final class DiscoverNoArgAction implements a_2 {
    public final DiscoverViewModel viewModel;

    public DiscoverNoArgAction(DiscoverViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: return DiscoverBottomSheetKt.onSheetShown(viewModel);
            case 1: return DiscoverBottomSheetKt.onSheetHidden(viewModel);
            case 2: return DiscoverScreenKt.startDiscovery(viewModel);
            // Kind 3 and any value outside 0 to 2 call stopDiscovery, so an unexpected code stops
            // discovery instead of failing.
            default: return DiscoverScreenKt.stopDiscovery(viewModel);
        }
    }
    public final int kind;
}
