/*
 * A one-argument callback that casts its argument to PlayerBase and passes it, with the captured
 * handler, to onFocusChanged for variant 0 or handleFocusChange otherwise.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import state.PlayerBase;

import functions.ActionHandler;

public final class ButtonClickHandler implements ActionHandler {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final ActionHandler handler;

    public ButtonClickHandler(ActionHandler handler, int variant) {
        this.variant = variant;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object p1) {
        // Both branches cast to PlayerBase, so a wrong argument type fails before either helper
        // runs.
        switch (this.variant) {
            case 0:
                return ButtonCHKt.onFocusChanged(this.handler, (PlayerBase) p1);
            default:
                return ButtonVolKt.handleFocusChange(this.handler, (PlayerBase) p1);
        }
    }
}
