/*
 * Holds one captured object and, when invoked, either treats it as a navigation holder and calls
 * navigateToInApp, or treats it as a Context and calls openAppSettings.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import android.content.Context;

import xb.a_2;

public final class CastContextLambda implements a_2 {
    public final int variant;
    public final Object state;

    public CastContextLambda(Object obj, int i) {
        this.variant = i;
        this.state = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.state;
        // Variant 0 needs a w2.o_2 in state and every other variant needs a Context, or the cast
        // throws ClassCastException.
        switch (i) {
            case 0:
                w2.o_2 navController = (w2.o_2) obj;
                return CastScreenKt$CastScreen$6$1$1$2.navigateToInApp(navController);
            default:
                Context context = (Context) obj;
                return CastScreenKt.openAppSettings(context);
        }
    }
}
