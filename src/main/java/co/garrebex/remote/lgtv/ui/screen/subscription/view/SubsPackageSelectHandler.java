/*
 * Turns a package choice into a purchase. The single argument is cast to SubscriptionPackage and
 * passed, with the stored view model and Activity, to the intro screen's or the subscription
 * screen's purchasePackage.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view;

import android.app.Activity;

import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage;
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel;

import xb.k;

public final class SubsPackageSelectHandler implements k {
    public final int branchIndex;
    public final Activity activity;
    public final SubscriptionViewModel model;

    public SubsPackageSelectHandler(SubscriptionViewModel subscriptionViewModel, Activity activity, int i) {
        this.branchIndex = i;
        this.model = subscriptionViewModel;
        this.activity = activity;
    }

    @Override // xb.k
    public final Object invoke(Object obj) {
        // Only 0 selects the intro screen path; every other index, such as 1, uses
        // SubscriptionScreenKt. Both paths share one class and differ only in the target.
        switch (this.branchIndex) {
            case 0:
                Activity activity = this.activity;
                SubscriptionPackage subscriptionPackage = (SubscriptionPackage) obj;
                return IntroSubsScreenKt.purchasePackage(this.model, activity, subscriptionPackage);
            default:
                Activity activity2 = this.activity;
                SubscriptionPackage subscriptionPackage2 = (SubscriptionPackage) obj;
                return SubscriptionScreenKt.purchasePackage(this.model, activity2, subscriptionPackage2);
        }
    }
}
