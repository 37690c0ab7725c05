/*
 * Binds one owner holder to a no-argument callback that forwards it to either the dismiss or the
 * confirm handler of the permission dialog, picked by the variant given at construction.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.dialogpermisson;

import Y.b0_2;

import xb.a_2;

public final class PermissionDialogProvider implements a_2 {
    public final int variant;
    public final b0_2 owner;

    public PermissionDialogProvider(b0_2 mutableStateHolder, int i) {
        this.variant = i;
        this.owner = mutableStateHolder;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        b0_2 mutableStateHolder = this.owner;
        // Only variant 0 dismisses; any other value, negatives included, confirms.
        switch (variant) {
            case 0:
                return PermissionDialogKt$PermissionDialog$2.onDismiss(mutableStateHolder);
            default:
                return PermissionDialogKt.onConfirm(mutableStateHolder);
        }
    }
}
