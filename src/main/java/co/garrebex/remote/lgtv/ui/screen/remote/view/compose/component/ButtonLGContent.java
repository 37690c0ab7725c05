/*
 * A two-argument composable-content callback that captures a remote key, a modifier, a handler and
 * two int flags. On each invocation it forwards them, with the Composer and the incoming int, to
 * one of four static recompose helpers chosen by variant. Variants 0 to 2 select the first three
 * helpers, and any other value selects recomposeButtonSamsung in the old-button class. Every
 * branch receives the same argument list in the same order.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import runtime.Composer;

import co.garrebex.remote.lgtv.data.model.RemoteKey;
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.OldButtonKt;

import modifier.LayoutModifier;

import functions.ActionHandler;
import functions.Function2;

public final class ButtonLGContent implements Function2 {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final RemoteKey remoteKey;
    public final LayoutModifier modifier;
    public final ActionHandler handler;
    /**
     * Passed through unchanged to whichever helper runs. Nothing in this class reads its bits.
     */
    public final int changed;
    /**
     * Also passed through untouched, always as the argument right after changed.
     */
    public final int defaults;

    public ButtonLGContent(RemoteKey remoteKey, LayoutModifier modifier, ActionHandler handler, int changed, int defaults, int variant) {
        this.variant = variant;
        this.remoteKey = remoteKey;
        this.modifier = modifier;
        this.handler = handler;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxing throws NullPointerException for a null second argument and ClassCastException
        // for a non-Integer.
        int intValue = ((Integer) p2).intValue();
        switch (this.variant) {
            case 0:
                return ButtonLGKt.recomposeButtonColorLG(this.remoteKey, this.modifier, this.handler, this.changed, this.defaults, composer, intValue);
            case 1:
                return ButtonSamSungKt.updateTextButton(this.remoteKey, this.modifier, this.handler, this.changed, this.defaults, composer, intValue);
            case 2:
                return ButtonSamSungKt.updateButton(this.remoteKey, this.modifier, this.handler, this.changed, this.defaults, composer, intValue);
            default:
                return OldButtonKt.recomposeButtonSamsung(this.remoteKey, this.modifier, this.handler, this.changed, this.defaults, composer, intValue);
        }
    }
}
