/*
 * Stores two state holders, the SubscriptionViewModel, the Activity and a navigation input at
 * construction. A later no-argument call can then start purchaseWithState with exactly those
 * values.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view;

import Y.R0_2;
import Y.b0_2;

import android.app.Activity;

import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel;

import w2.o_2;

import xb.a_2;

public final class SubsLaunchCallback implements a_2 {
    public final Activity activity;
    public final SubscriptionViewModel model;
    public final b0_2 stateHolder;
    public final o_2 screenInput;
    public final R0_2 stateSource;

    public SubsLaunchCallback(b0_2 mutableStateHolder, SubscriptionViewModel subscriptionViewModel, Activity activity, o_2 navController, b0_2 mutableStateHolder2) {
        this.stateHolder = mutableStateHolder;
        this.model = subscriptionViewModel;
        this.activity = activity;
        this.screenInput = navController;
        this.stateSource = mutableStateHolder2;
    }

    @Override // xb.a_2
    public final Object invoke() {
        Activity activity = this.activity;
        // stateSource is declared as R0_2, but the constructor only ever stores a b0_2, so this
        // cast back holds for every instance built here.
        b0_2 mutableStateHolder = (b0_2) this.stateSource;
        return SubscriptionScreenKt.purchaseWithState(this.stateHolder, this.model, activity, this.screenInput, mutableStateHolder);
    }
}
