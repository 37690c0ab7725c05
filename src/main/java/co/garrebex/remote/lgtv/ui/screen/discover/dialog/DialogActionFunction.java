/*
 * Pairs a dialog state with a callback and, when invoked, hands both to one of three dialog
 * handlers: allow, disconnect-confirm or error.
 */
package co.garrebex.remote.lgtv.ui.screen.discover.dialog;

import Y.b0_2;

import xb.a_2;

// Callback shared by the dialog lambdas; kind selects which dialog handler runs.
public final class DialogActionFunction implements a_2 {

    public final int kind;

    public final b0_2 dialogState;
    public final a_2 callback;

    /**
     * This constructor always sets kind 0, so instances built through it only reach the allow
     * dialog's dismiss-and-confirm handler.
     */
    public DialogActionFunction(b0_2 dialogState, a_2 callback) {
        this.kind = 0;
        this.dialogState = dialogState;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DialogAllowKt$DialogAllow$2.dismissAndConfirm(this.dialogState, this.callback);
            case 1:
                return DialogDisconnectConfirmKt$DialogDisconnectConfirm$2.confirmAndHide(this.dialogState, this.callback);
            default:
                return DialogErrorKt$DialogError$2.dismissDialog(this.dialogState, this.callback);
        }
    }

    /**
     * Kinds 1 and 2 can only be set through this constructor, and its parameters take the callback
     * before the state, the reverse of the two-argument form.
     */
    public DialogActionFunction(a_2 callback, b0_2 dialogState, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.dialogState = dialogState;
    }
}
