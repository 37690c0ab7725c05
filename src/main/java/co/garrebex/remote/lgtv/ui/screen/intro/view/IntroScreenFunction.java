/*
 * Captures one state holder and, when invoked, passes it to one of two showRatingDialog functions:
 * the nested one for kind 0 and the top-level one for any other kind.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.view;

import Y.b0_2;

import xb.a_2;

public final class IntroScreenFunction implements a_2 {

    public final int kind;

    public final b0_2 state;

    public IntroScreenFunction(b0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return IntroScreenKt$IntroScreen$1.showRatingDialog(this.state);
            default:
                return IntroScreenKt.showRatingDialog(this.state);
        }
    }
}
