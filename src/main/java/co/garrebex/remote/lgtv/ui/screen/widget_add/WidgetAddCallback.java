/*
 * A no-argument callback with two uses. Branch 0 calls popWidgetAddScreen with source as an o_2,
 * and any other index runs source as an a_2.
 */
package co.garrebex.remote.lgtv.ui.screen.widget_add;

import w2.o_2;

import xb.a_2;

public final class WidgetAddCallback implements a_2 {
    public final int branchIndex;
    public final Object source;

    public WidgetAddCallback(Object obj, int i) {
        this.branchIndex = i;
        this.source = obj;
    }

    @Override // xb.a_2
    public final Object invoke() {
        // Each cast happens only here, so a source of the wrong kind fails when called, not when
        // built.
        switch (this.branchIndex) {
            case 0:
                return WidgetAddScreenKt$WidgetAddScreen$1.popWidgetAddScreen((o_2) this.source);
            default:
                return WidgetAddScreenKt.invokeClickCallback((a_2) this.source);
        }
    }
}
