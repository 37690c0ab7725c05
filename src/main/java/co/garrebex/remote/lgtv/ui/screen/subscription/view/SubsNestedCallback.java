/*
 * Wraps another no-argument callback. When called, it hands that callback to one of four
 * SubscriptionScreen handlers picked by branchIndex and returns that handler's result.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view;

import xb.a_2;

public final class SubsNestedCallback implements a_2 {
    public final int branchIndex;
    public final a_2 nested;

    public SubsNestedCallback(int i, a_2 function0) {
        this.branchIndex = i;
        this.nested = function0;
    }

    @Override // xb.a_2
    public final Object invoke() {
        switch (this.branchIndex) {
            case 0:
                return SubscriptionScreenKt.onSubscriptionClose(this.nested);
            case 1:
                return SubscriptionScreenKt.onSubscriptionBack(this.nested);
            case 2:
                return SubscriptionScreenKt.onSubscriptionRetry(this.nested);
            // Index 3 and any value outside 0 to 2 both reach dismissSubscriptionSheet.
            default:
                return SubscriptionScreenKt.dismissSubscriptionSheet(this.nested);
        }
    }
}
