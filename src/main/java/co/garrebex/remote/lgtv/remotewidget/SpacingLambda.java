/*
 * Carries a float weight and two ints. When invoked with a Composer and an Integer, it forwards
 * them to one of four spacing functions: horizontal or vertical, in either the widget set or the
 * SpacingKt set.
 */
package co.garrebex.remote.lgtv.remotewidget;

import Y.Composer;

import co.garrebex.remote.lgtv.ui.composables.SpacingKt;

import xb.Function2;

public final class SpacingLambda implements Function2 {
    public final int variant;
    public final float weight;
    public final int start;
    public final int end;

    /**
     * Parameters are reordered on storage: the first int becomes start, the second becomes end,
     * and the last becomes the selector; for example, (4, 1f, 8, 2) gives start 4 and end 8 and
     * routes to SpacingKt.invokeHSpacingLambda.
     */
    public SpacingLambda(int i, float f, int i7, int i10) {
        this.variant = i10;
        this.weight = f;
        this.start = i;
        this.end = i7;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return RemoteWidgetOpt2Kt.bindHSpacingWidget(this.weight, this.start, this.end, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return RemoteWidgetOpt2Kt.bindVSpacingWidget(this.weight, this.start, this.end, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return SpacingKt.invokeHSpacingLambda(this.weight, this.start, this.end, (Composer) composer, ((Integer) changed).intValue());
            // Selector 3 and any unlisted value both end up in the vertical SpacingKt function.
            default:
                return SpacingKt.invokeVSpacingLambda(this.weight, this.start, this.end, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
