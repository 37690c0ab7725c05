/*
 * Wraps one captured callback and, when invoked, passes it to either the disconnect sheet's click
 * handler or the verify-code sheet's close handler, returning that handler's result.
 */
package co.garrebex.remote.lgtv.ui.screen.discover.dialog;

import xb.a_2;

// Callback shared by the bottom sheet lambdas; kind selects which sheet handler runs.
public final class BottomSheetFunction implements a_2 {

    public final int kind;

    public final a_2 callback;

    public BottomSheetFunction(int kind, a_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DisconnectBottomSheetKt$DisconnectBottomSheet$1.invokeOnClick(this.callback);
            // Kind 1 and any other value besides 0, including negatives, run the verify-code close
            // handler, so only kind 0 reaches the disconnect handler.
            default:
                return VerifyCodeBottomSheetKt$VerifyCodeBottomSheet$1.invokeOnClose(this.callback);
        }
    }
}
