/*
 * A two-argument composable-content callback that captures only a handler and one int flag. It
 * forwards them, with the Composer and incoming int, to one of five static helpers chosen by
 * variant. Variants 1 and 2 go to the two tab classes, while variant 3 and any other value go to
 * the old-button class.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import runtime.Composer;

import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab.LGTab2Kt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab.LGTab3Kt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.OldButtonKt;

import functions.ActionHandler;
import functions.Function2;

public final class ButtonTabContent implements Function2 {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final ActionHandler handler;
    /**
     * Passed unchanged as the second argument of every helper.
     */
    public final int changed;

    public ButtonTabContent(ActionHandler handler, int changed, int variant) {
        this.variant = variant;
        this.handler = handler;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        // Variant 4 and every value outside 0 to 3 reach recomposeDetectTrackpad.
        switch (this.variant) {
            case 0:
                return ButtonRokuKt.recomposeRokuTop(this.handler, this.changed, composer, intValue);
            case 1:
                return LGTab2Kt.renderLGTab2(this.handler, this.changed, composer, intValue);
            case 2:
                return LGTab3Kt.invokeLGTab3(this.handler, this.changed, composer, intValue);
            case 3:
                return OldButtonKt.recomposeViewTopSamsung(this.handler, this.changed, composer, intValue);
            default:
                return OldButtonKt.recomposeDetectTrackpad(this.handler, this.changed, composer, intValue);
        }
    }
}
