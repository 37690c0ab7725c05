/*
 * Defers one of three loads until called: the intro state or the subscription state from a
 * SubscriptionViewModel, or filterPackages over a List.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view;

import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel;

import java.util.List;

import xb.a_2;

public final class SubsViewModelCallback implements a_2 {
    public final int branchIndex;
    /**
     * Its type is checked only in invoke. Branches 0 and 1 need a SubscriptionViewModel and any
     * other index needs a List; otherwise ClassCastException is thrown at call time, not at
     * construction.
     */
    public final Object source;

    public SubsViewModelCallback(Object obj, int i) {
        this.branchIndex = i;
        this.source = obj;
    }

    @Override // xb.a_2
    public final Object invoke() {
        switch (this.branchIndex) {
            case 0:
                return IntroSubsScreenKt.loadIntroSubscriptionState((SubscriptionViewModel) this.source);
            case 1:
                return SubscriptionScreenKt.loadSubscriptionState((SubscriptionViewModel) this.source);
            default:
                return SubscriptionScreenKt.filterPackages((List) this.source);
        }
    }
}
