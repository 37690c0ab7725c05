/*
 * A no-argument callback that keeps a close callback and, when invoked, passes it to one of two
 * static helpers chosen by variant. It returns that helper's result unchanged.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose;

import functions.Function0;

public final class DeviceNotSupportDialogAction implements Function0 {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final Function0 onClose;

    public DeviceNotSupportDialogAction(int variant, Function0 onClose) {
        this.variant = variant;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke() {
        // Variant 0 picks invokeClose. Every other value, negatives included, falls through to
        // runOnClose.
        switch (this.variant) {
            case 0:
                return DeviceNotSupportDialogKt$DeviceNotSupportDialog$2.invokeClose(this.onClose);
            default:
                return DeviceNotSupportDialogKt.runOnClose(this.onClose);
        }
    }
}
