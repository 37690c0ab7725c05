/*
 * A two-argument composable-content callback that captures a direction state, a remote key, a
 * handler and one int flag. It forwards them, with the Composer and incoming int, to one of two
 * static direction-recompose helpers. Variant 0 goes to the first helper, and any other value goes
 * to recomposeButtonDirection in the old-button class.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import layout.DirectionState;

import runtime.Composer;

import co.garrebex.remote.lgtv.data.model.RemoteKey;
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.OldButtonKt;

import functions.ActionHandler;
import functions.Function2;

public final class ButtonStyledContent implements Function2 {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final DirectionState directionState;
    public final RemoteKey remoteKey;
    public final ActionHandler handler;
    /**
     * Only one flag is captured here. No defaults value exists or is passed on.
     */
    public final int changed;

    public ButtonStyledContent(DirectionState directionState, RemoteKey remoteKey, ActionHandler handler, int changed, int variant) {
        this.variant = variant;
        this.directionState = directionState;
        this.remoteKey = remoteKey;
        this.handler = handler;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxing fails with NullPointerException on a null second argument.
        int intValue = ((Integer) p2).intValue();
        switch (this.variant) {
            case 0:
                return ButtonRokuKt.recomposeRokuDirection(this.directionState, this.remoteKey, this.handler, this.changed, composer, intValue);
            default:
                return OldButtonKt.recomposeButtonDirection(this.directionState, this.remoteKey, this.handler, this.changed, composer, intValue);
        }
    }
}
