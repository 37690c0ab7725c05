/*
 * Casts an Integer index and a Device item and delegates to itemKey, serving as a two-argument
 * n_2.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import co.garrebex.fluttv.community.Device;

import xb.n_2;

public final class DiscoverDevicePairAction implements n_2 {
    @Override public final Object invoke(Object index, Object item) {
        return DiscoverBottomSheetKt$DiscoverBottomSheet$13.itemKey((Integer) index, (Device) item);
    }
}
