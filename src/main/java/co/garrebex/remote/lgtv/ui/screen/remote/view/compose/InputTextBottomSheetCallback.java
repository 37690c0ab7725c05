/*
 * A one-argument callback whose two untyped fields are reinterpreted per variant. Variant 0 treats
 * them as a keyboard action scope and a sheet state and forwards the incoming keyboard action
 * event. Any other variant treats them as a mutable state holder and an action handler and
 * forwards the incoming text. The casts run only inside invoke, so a wrong pairing of variant and
 * field types surfaces as a ClassCastException at call time.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose;

import keyboard.KeyboardActionScope;

import input.KeyboardActionEvent;

import runtime.MutableStateHolder;

import state.SheetState;

import functions.ActionHandler;

public final class InputTextBottomSheetCallback implements ActionHandler {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    /**
     * Holds a KeyboardActionScope for variant 0 and a MutableStateHolder otherwise.
     */
    public final Object scopeOrState;
    /**
     * Holds a SheetState for variant 0 and an ActionHandler otherwise.
     */
    public final Object sheetStateOrHandler;

    public InputTextBottomSheetCallback(int variant, Object scopeOrState, Object sheetStateOrHandler) {
        this.variant = variant;
        this.scopeOrState = scopeOrState;
        this.sheetStateOrHandler = sheetStateOrHandler;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                SheetState sheetState = (SheetState) this.sheetStateOrHandler;
                KeyboardActionEvent keyboardActionEvent = (KeyboardActionEvent) p1;
                return InputTextBottomSheetKt$InputTextBottomSheet$2$2.onKeyboardAction((KeyboardActionScope) this.scopeOrState, sheetState, keyboardActionEvent);
            default:
                ActionHandler actionHandler = (ActionHandler) this.sheetStateOrHandler;
                // The argument must be a String. A null passes the cast and reaches onTextChanged
                // as null.
                String text = (String) p1;
                return InputTextBottomSheetKt$InputTextBottomSheet$2$2.onTextChanged((MutableStateHolder) this.scopeOrState, actionHandler, text);
        }
    }
}
