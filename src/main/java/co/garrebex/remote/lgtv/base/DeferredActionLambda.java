/*
 * No-argument callback that forwards its one captured argument to one of four dialog, bottom-sheet
 * or BaseView bodies, chosen by selector.
 */
package co.garrebex.remote.lgtv.base;

import Y.b0_2;

public final class DeferredActionLambda implements xb.a_2 {
    public final Object $arg;
    // Chooses which callback body this instance forwards to.
    public final int selector;

    public DeferredActionLambda(Object arg, int selector) {
        this.selector = selector;
        this.$arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // Cases 0 to 2 cast $arg to xb.a_2, so a different capture fails here with
                // ClassCastException.
                return AppDialogKt$AppDialog$2.invoke$lambda$0((xb.a_2) this.$arg);
            case 1:
                return BaseBottomSheetKt$BaseBottomSheet$1.invoke$lambda$0((xb.a_2) this.$arg);
            case 2:
                return AppDialogKt.AppDialog$lambda$19$lambda$18$lambda$17((xb.a_2) this.$arg);
            default:
                // Every selector other than 0, 1 or 2 lands here and needs a b0_2 capture.
                return BaseViewKt$BaseView$2.invoke$lambda$3((b0_2) this.$arg);
        }
    }
}
