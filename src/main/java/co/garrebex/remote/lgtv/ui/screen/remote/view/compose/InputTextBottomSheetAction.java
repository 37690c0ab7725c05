/*
 * A no-argument callback for the text-input bottom sheet. It captures a sheet state, a coroutine
 * scope and a modal sheet controller, then forwards all three to either onCloseClick or
 * onCheckClick. The instance holds no mutable state, so the same captured objects are passed on
 * each invocation.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose;

import sheet.ModalSheetController;

import kotlinx.coroutines.CoroutineScope;

import state.SheetState;

import functions.Function0;

public final class InputTextBottomSheetAction implements Function0 {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final SheetState sheetState;
    public final CoroutineScope coroutineScope;
    public final ModalSheetController modalSheetController;

    /**
     * Variant comes last here, unlike its position in the field list. The three references must be
     * given in exactly this order.
     */
    public InputTextBottomSheetAction(SheetState sheetState, CoroutineScope coroutineScope, ModalSheetController modalSheetController, int variant) {
        this.variant = variant;
        this.sheetState = sheetState;
        this.coroutineScope = coroutineScope;
        this.modalSheetController = modalSheetController;
    }

    @Override
    public final Object invoke() {
        // Only variant 0 reaches onCloseClick. Any other value, including an unexpected one,
        // behaves as the check action.
        switch (this.variant) {
            case 0:
                return InputTextBottomSheetKt$InputTextBottomSheet$2$1.onCloseClick(this.sheetState, this.coroutineScope, this.modalSheetController);
            default:
                return InputTextBottomSheetKt$InputTextBottomSheet$2$1.onCheckClick(this.sheetState, this.coroutineScope, this.modalSheetController);
        }
    }
}
