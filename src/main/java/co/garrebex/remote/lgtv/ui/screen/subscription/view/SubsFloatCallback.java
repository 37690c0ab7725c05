/*
 * Wraps one float state holder. On each single-argument call it passes the incoming Float to one
 * of three SubscriptionScreen updates chosen by branchIndex.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view;

import Y.Y_2;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

import xb.k;

public final class SubsFloatCallback implements k {
    public final int branchIndex;
    public final Y_2 floatState;

    public SubsFloatCallback(Y_2 floatState, int i) {
        this.branchIndex = i;
        this.floatState = floatState;
    }

    @Override // xb.k
    public final Object invoke(Object obj) {
        int i = this.branchIndex;
        float floatValue = ((Float) obj).floatValue();
        // Branch 0 accepts any Y_2. Branch 1 and every other value cast the holder to
        // ParcelableSnapshotMutableFloatState, so those branches throw ClassCastException if the
        // instance was built with another Y_2.
        switch (i) {
            case 0:
                return SubscriptionScreenKt$SubscriptionBottom$4$3.setFloatState(this.floatState, floatValue);
            case 1:
                return SubscriptionScreenKt.updateSheetOffset((ParcelableSnapshotMutableFloatState) this.floatState, floatValue);
            default:
                return SubscriptionScreenKt.updateSheetHeight((ParcelableSnapshotMutableFloatState) this.floatState, floatValue);
        }
    }
}
