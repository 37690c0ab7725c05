/*
 * Packs a dialog's captured owner holder, action and flags into a two-argument callback. Each call
 * forwards them, together with the call's two arguments, to one of three dialog functions chosen
 * by the variant fixed at construction.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.dialogpermisson;

import Y.b0_2;
import Y.o_2;

import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DialogAllowKt;
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DialogDisconnectConfirmKt;

import xb.a_2;
import xb.n_2;

public final class PermissionDialogContent implements n_2 {
    public final int variant;
    public final b0_2 owner;
    public final a_2 onAction;
    public final int flags;

    /**
     * The last argument becomes variant and the third becomes flags, so a call like (h, f, 5, 1)
     * builds a variant 1 content with flags 5.
     */
    public PermissionDialogContent(b0_2 owner, a_2 function0, int i, int i2) {
        this.variant = i2;
        this.owner = owner;
        this.onAction = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        o_2 composer = (o_2) obj;
        // The second argument is cast and unboxed here, so a null throws NullPointerException and
        // a non-Integer throws ClassCastException.
        int intValue = (Integer) obj2;
        // Variant 0 selects the permission dialog, 1 the allow dialog, and every other value the
        // disconnect confirmation; e.g. the (h, f, 5, 1) instance invoked with (c, 7) calls
        // recomposeDialogAllow(h, f, 5, c, 7).
        switch (variant) {
            case 0:
                return PermissionDialogKt.recomposePermissionDialog(
                        this.owner, this.onAction, this.flags, composer, intValue);
            case 1:
                return DialogAllowKt.recomposeDialogAllow(
                        this.owner, this.onAction, this.flags, composer, intValue);
            default:
                return DialogDisconnectConfirmKt.recomposeDisconnectConfirm(
                        this.owner, this.onAction, this.flags, composer, intValue);
        }
    }
}
