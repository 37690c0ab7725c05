/*
 * A one-argument callback that passes a captured mutable state holder and the cast incoming value
 * to one of six static helpers chosen by variant. Variants 0, 1, 4 and the default expect a
 * VolState argument. Variants 2 and 3 expect a PlayerBase.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import runtime.MutableStateHolder;

import state.PlayerBase;

import functions.ActionHandler;

public final class ButtonStateHandler implements ActionHandler {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final MutableStateHolder stateHolder;

    public ButtonStateHandler(MutableStateHolder stateHolder, int variant) {
        this.variant = variant;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object p1) {
        // Any variant above 4 or below 0 reaches setVolStateDown, so the argument must then be a
        // VolState.
        switch (this.variant) {
            case 0:
                return ButtonCHKt.updateVolStateFromHold(this.stateHolder, (VolState) p1);
            case 1:
                return ButtonCHKt.updateVolState(this.stateHolder, (VolState) p1);
            case 2:
                return ButtonRokuKt.handleRokuFocusChange(this.stateHolder, (PlayerBase) p1);
            case 3:
                return ButtonRokuKt.onRokuFocusLost(this.stateHolder, (PlayerBase) p1);
            case 4:
                return ButtonVolKt.setVolStateUp(this.stateHolder, (VolState) p1);
            default:
                return ButtonVolKt.setVolStateDown(this.stateHolder, (VolState) p1);
        }
    }
}
