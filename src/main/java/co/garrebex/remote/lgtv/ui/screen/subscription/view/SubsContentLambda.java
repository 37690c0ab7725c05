/*
 * Holds a navigation input, a SubscriptionViewModel and two ints so one class can stand in for
 * three screen contents. Its two-argument invoke picks the screen by branchIndex and passes every
 * stored value, plus the call's arguments, to that screen's recompose function.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view;

import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel;

import w2.o_2;

import xb.n_2;

public final class SubsContentLambda implements n_2 {
    public final int branchIndex;
    public final int channelId;
    public final int deviceId;
    public final SubscriptionViewModel model;
    public final o_2 screenInput;

    public SubsContentLambda(o_2 navController, SubscriptionViewModel subscriptionViewModel, int i, int i2, int i3) {
        this.branchIndex = i3;
        this.screenInput = navController;
        this.model = subscriptionViewModel;
        this.channelId = i;
        this.deviceId = i2;
    }

    @Override // xb.n_2
    public final Object invoke(Object obj, Object obj2) {
        // Branch 0 goes to the intro screen and 1 to the offer screen. Any other value, for
        // example 2 or -1, falls through to the full subscription screen.
        switch (this.branchIndex) {
            case 0:
                // The first argument must be a Y.o_2 and the second a non-null Integer, or the
                // cast or unboxing throws.
                Y.o_2 composer = (Y.o_2) obj;
                int changed = ((Integer) obj2).intValue();
                return IntroSubsScreenKt.introSubsScreenRecompose(this.screenInput, this.model, this.channelId, this.deviceId, composer, changed);
            case 1:
                Y.o_2 composer2 = (Y.o_2) obj;
                int changed2 = ((Integer) obj2).intValue();
                return SubscriptionOfferScreenKt.subscriptionOfferScreenRecompose(this.screenInput, this.model, this.channelId, this.deviceId, composer2, changed2);
            default:
                Y.o_2 composer3 = (Y.o_2) obj;
                int changed3 = ((Integer) obj2).intValue();
                return SubscriptionScreenKt.subscriptionScreenRecompose(this.screenInput, this.model, this.channelId, this.deviceId, composer3, changed3);
        }
    }
}
