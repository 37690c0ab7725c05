/*
 * Routes one incoming value to the view model through one of four handlers. The value is cast to
 * String for kinds 0 and 1, Integer for kind 2, and Device for any other kind.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import co.garrebex.fluttv.community.Device;

import xb.k;

/** Discover: ViewModel callbacks taking one argument. */
public final class DiscoverValueAction implements k {
    public final DiscoverViewModel viewModel;

    public DiscoverValueAction(DiscoverViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override public final Object invoke(Object value) {
        switch (kind) {
            // Kind 0 goes to the bottom sheet helper. Kinds 1 and up call static DiscoverViewModel
            // methods that take the view model explicitly.
            case 0: return DiscoverBottomSheetKt.onSheetInput(viewModel, (java.lang.String) value);
            case 1: return DiscoverViewModel.onConnectError(viewModel, (java.lang.String) value);
            case 2: return DiscoverViewModel.onConnectErrorLocalize(viewModel, (Integer) value);
            default: return DiscoverViewModel.onAllowConnect(viewModel, (Device) value);
        }
    }
    public final int kind;
}
