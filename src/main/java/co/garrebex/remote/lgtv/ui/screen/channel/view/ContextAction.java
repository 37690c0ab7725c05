/*
 * Holds one untyped target and runs one of two ChannelScreen helpers on it when invoked with no
 * arguments. Variant 0 casts the target to Context for the keyboard-hiding action. Any other
 * variant casts it to b0_2 and passes it to updateState.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.view;

import Y.b0_2;

import android.content.Context;

import xb.a_2;

public final class ContextAction implements a_2 {
    public final int variant;
    public final Object target;

    public ContextAction(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ChannelScreenKt$ChannelScreen$3.hideKeyboardAction((Context) this.target);
            default:
                return ChannelScreenKt.updateState((b0_2) this.target);
        }
    }
}
