/*
 * Wraps one captured object and a kind code into a no-argument a_2. On invoke, the kind decides
 * which discover callback receives the object.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import android.content.Context;

import xb.a_2;

/** Discover: one captured value (a callback or a context). */
public final class ContextOrStateAction implements a_2 {
    public final Object target;

    public ContextOrStateAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final Object invoke() {
        // Kinds 0 and 1 cast target to a_2, and every other kind casts it to Context. A target of
        // the wrong type for its kind throws ClassCastException.
        switch (kind) {
            case 0: return DiscoverBottomSheetKt$DiscoverBottomSheet$13.invokeAction((a_2) target);
            case 1: return HowToConnectBottomSheetKt$HowToConnectBottomSheet$1.invokeOnClose((a_2) target);
            default: return DiscoverScreenKt.openSettings((Context) target);
        }
    }
    public final int kind;
}
