/*
 * Captures one dialog state and, when invoked, passes it to one of four state handlers for the
 * allow, disconnect-confirm or error dialogs, returning that handler's result.
 */
package co.garrebex.remote.lgtv.ui.screen.discover.dialog;

import Y.b0_2;

// Callback shared by the dialog lambdas that only touch the dialog state; kind selects the handler.
public final class DialogFunction implements xb.a_2 {
    public final int kind;

    public final b0_2 dialogState;

    public DialogFunction(b0_2 dialogState, int kind) {
        this.kind = kind;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DialogDisconnectConfirmKt$DialogDisconnectConfirm$2.hideDialogOnCancel(this.dialogState);
            case 1:
                return DialogAllowKt.setDialogShown(this.dialogState);
            case 2:
                return DialogDisconnectConfirmKt.hideDialog(this.dialogState);
            // Kind 3 and any value outside 0 to 2 reach the error dialog's openDialog.
            default:
                return DialogErrorKt.openDialog(this.dialogState);
        }
    }
}
