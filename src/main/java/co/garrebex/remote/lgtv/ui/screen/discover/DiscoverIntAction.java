/*
 * A stateless one-argument k that casts its argument to Integer and forwards it to
 * onIndexSelected.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import xb.k;

/** Discover: no captures. */
public final class DiscoverIntAction implements k {
    @Override public final Object invoke(Object index) {
        return DiscoverScreenKt.onIndexSelected((Integer) index);
    }
}
