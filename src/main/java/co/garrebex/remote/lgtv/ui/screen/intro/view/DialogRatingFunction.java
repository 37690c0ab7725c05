/*
 * Captures one value and, when invoked, runs the rating dialog's sure or cancel action on it, or
 * reads the intro list size from it.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.view;

import Y.b0_2;

import xb.a_2;

// Callback shared by the rating dialog lambdas; kind decides how the captured value is cast.
public final class DialogRatingFunction implements a_2 {

    public final int kind;

    /**
     * Holds a callback for kinds 0 and 1 and a state holder for any other kind. A mismatch fails
     * at the cast in invoke, not at construction.
     */
    public final Object target;

    public DialogRatingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return IntroScreenKt$DialogRatingBasic$2.runSureAction((a_2) this.target);
            case 1:
                return IntroScreenKt$DialogRatingBasic$2.runCancelAction((a_2) this.target);
            default:
                return IntroScreenKt.getIntroListSize((b0_2) this.target);
        }
    }
}
