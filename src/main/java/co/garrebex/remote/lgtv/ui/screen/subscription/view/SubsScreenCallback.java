/*
 * Holds a navigation input and, on a no-argument call, closes or finishes either the intro screen
 * or the offer screen according to branchIndex.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view;

import w2.o_2;

import xb.a_2;

public final class SubsScreenCallback implements a_2 {
    public final int branchIndex;
    public final o_2 screenInput;

    public SubsScreenCallback(o_2 navController, int i) {
        this.branchIndex = i;
        this.screenInput = navController;
    }

    @Override // xb.a_2
    public final Object invoke() {
        // 0 and 1 act on the intro screen; 2 and anything else act on the offer screen.
        switch (this.branchIndex) {
            case 0:
                return IntroSubsScreenKt.closeIntroScreen(this.screenInput);
            case 1:
                return IntroSubsScreenKt.finishIntroScreen(this.screenInput);
            case 2:
                return SubscriptionOfferScreenKt.closeOfferScreen(this.screenInput);
            default:
                return SubscriptionOfferScreenKt.finishOfferScreen(this.screenInput);
        }
    }
}
