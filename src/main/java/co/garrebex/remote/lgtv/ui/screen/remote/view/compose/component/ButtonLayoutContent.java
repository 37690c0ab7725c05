/*
 * A two-argument composable-content callback that captures two float dimensions, a handler, a
 * modifier and two int flags. It forwards them, plus the Composer and incoming int, to one of two
 * static helpers. Unlike the sibling classes, variant is not a constructor argument: it is fixed
 * by which constructor overload is used.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import runtime.Composer;

import modifier.LayoutModifier;

import functions.ActionHandler;
import functions.Function2;

public final class ButtonLayoutContent implements Function2 {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final float firstDimension;
    public final float secondDimension;
    public final ActionHandler handler;
    public final LayoutModifier modifier;
    public final int changed;
    public final int defaults;

    /**
     * The parameter order float, float, handler, modifier sets variant 0, which later routes to
     * recomposeButtonCH.
     */
    public ButtonLayoutContent(float firstDimension, float secondDimension, ActionHandler handler, LayoutModifier modifier, int changed, int defaults) {
        this.variant = 0;
        this.firstDimension = firstDimension;
        this.secondDimension = secondDimension;
        this.handler = handler;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Putting the modifier first sets variant 1, which routes to invokeButtonVol. Both helpers
     * still get the dimensions, handler and modifier in the same order, so only the overload
     * choice differs.
     */
    public ButtonLayoutContent(LayoutModifier modifier, float firstDimension, float secondDimension, ActionHandler handler, int changed, int defaults) {
        this.variant = 1;
        this.modifier = modifier;
        this.firstDimension = firstDimension;
        this.secondDimension = secondDimension;
        this.handler = handler;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        // Only the two constructors assign the final variant field, so it is always 0 or 1. The
        // default branch therefore means exactly variant 1.
        switch (this.variant) {
            case 0:
                return ButtonCHKt.recomposeButtonCH(this.firstDimension, this.secondDimension, this.handler, this.modifier, this.changed, this.defaults, composer, intValue);
            default:
                return ButtonVolKt.invokeButtonVol(this.firstDimension, this.secondDimension, this.handler, this.modifier, this.changed, this.defaults, composer, intValue);
        }
    }
}
