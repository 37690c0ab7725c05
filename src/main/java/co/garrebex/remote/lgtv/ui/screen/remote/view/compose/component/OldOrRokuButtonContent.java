/*
 * A two-argument composable-content callback that captures a video cast state, a float size, a
 * handler and one int flag. It forwards them, with the Composer and incoming int, to one of two
 * static button-recompose helpers. Variant 0 goes to the first helper, and any other value goes to
 * recomposeButtonOk.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import layout.VideoCastState;

import runtime.Composer;

import co.garrebex.remote.lgtv.ui.screen.remote.view.old.OldButtonKt;

import functions.ActionHandler;
import functions.Function2;

public final class OldOrRokuButtonContent implements Function2 {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final VideoCastState videoCastState;
    /**
     * Passed through unchanged as the second helper argument. No range is checked here.
     */
    public final float size;
    public final ActionHandler handler;
    public final int changed;

    public OldOrRokuButtonContent(VideoCastState videoCastState, float size, ActionHandler handler, int changed, int variant) {
        this.variant = variant;
        this.videoCastState = videoCastState;
        this.size = size;
        this.handler = handler;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxing throws NullPointerException for a null second argument and ClassCastException
        // for a non-Integer.
        int intValue = ((Integer) p2).intValue();
        switch (this.variant) {
            case 0:
                return ButtonRokuKt.recomposeButtonRoku(this.videoCastState, this.size, this.handler, this.changed, composer, intValue);
            default:
                return OldButtonKt.recomposeButtonOk(this.videoCastState, this.size, this.handler, this.changed, composer, intValue);
        }
    }
}
