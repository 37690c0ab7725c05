/*
 * Holds two untyped captured values and, when invoked, casts them to the types one of two sheet
 * handlers expects before calling it. Kind 0 launches the disconnect with a coroutine scope, and
 * any other kind runs the verify-code handler.
 */
package co.garrebex.remote.lgtv.ui.screen.discover.dialog;

import S.U0_2;

import Y.b0_2;

import kotlinx.coroutines.CoroutineScope;

import xb.k;

// Callback shared by the bottom sheet lambdas with two captured values; kind decides how they are cast.
public final class BottomSheetSuspendFunction implements xb.a_2 {

    public final int kind;

    /**
     * Types are checked only by the casts in invoke, so a value of the wrong type for the chosen
     * kind builds without error but throws ClassCastException when invoked.
     */
    public final Object scopeOrHandler;

    public final Object sheetStateOrCodeState;

    public BottomSheetSuspendFunction(int kind, Object scopeOrHandler, Object sheetStateOrCodeState) {
        this.kind = kind;
        this.scopeOrHandler = scopeOrHandler;
        this.sheetStateOrCodeState = sheetStateOrCodeState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.scopeOrHandler;
                // The sheet state is passed first and the scope second, the reverse of the field
                // order.
                return DisconnectBottomSheetKt$DisconnectBottomSheet$1.launchDisconnect((U0_2) this.sheetStateOrCodeState, coroutineScope);
            default:
                return VerifyCodeBottomSheetKt$VerifyCodeBottomSheet$1.invokeVerifyCode((k) this.scopeOrHandler, (b0_2) this.sheetStateOrCodeState);
        }
    }
}
