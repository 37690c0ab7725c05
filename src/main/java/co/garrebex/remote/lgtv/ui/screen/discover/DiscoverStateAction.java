/*
 * A no-argument a_2 that calls readProgress or showError with a captured l_2, depending on kind.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import O3.h_2;
import O3.l_2;

import xb.a_2;

public final class DiscoverStateAction implements a_2 {
    public final l_2 holder;

    public DiscoverStateAction(l_2 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: return DiscoverBottomSheetKt$DiscoverBottomSheet$13.readProgress(holder);
            // showError needs an h_2, so for any kind other than 0 a holder that is not one throws
            // ClassCastException.
            default: return DiscoverScreenKt.showError((h_2) holder);
        }
    }
    public final int kind;
}
