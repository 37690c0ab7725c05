/*
 * A one-argument touch callback that captures two handlers and a remote key and casts the incoming
 * value to a MotionEvent. It passes all four to onVolumeTouch for variant 0 or to handleVolTouch
 * for any other value. In both branches the primary handler is the first argument and the
 * secondary handler the third.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import android.view.MotionEvent;

import co.garrebex.remote.lgtv.data.model.RemoteKey;

import functions.ActionHandler;

public final class ButtonTouchHandler implements ActionHandler {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final ActionHandler primaryHandler;
    public final RemoteKey remoteKey;
    /**
     * Passed as the third helper argument, after the remote key. Swapping it with primaryHandler
     * at construction would swap their roles in the helper.
     */
    public final ActionHandler secondaryHandler;

    public ButtonTouchHandler(ActionHandler primaryHandler, RemoteKey remoteKey, ActionHandler secondaryHandler, int variant) {
        this.variant = variant;
        this.primaryHandler = primaryHandler;
        this.remoteKey = remoteKey;
        this.secondaryHandler = secondaryHandler;
    }

    @Override
    public final Object invoke(Object p1) {
        // The MotionEvent cast happens inside each branch, so a non-event argument throws before
        // any helper is reached.
        switch (this.variant) {
            case 0: {
                ActionHandler actionHandler = this.secondaryHandler;
                MotionEvent motionEvent = (MotionEvent) p1;
                return ButtonCHKt.onVolumeTouch(this.primaryHandler, this.remoteKey, actionHandler, motionEvent);
            }
            default: {
                ActionHandler actionHandler = this.secondaryHandler;
                MotionEvent motionEvent = (MotionEvent) p1;
                return ButtonVolKt.handleVolTouch(this.primaryHandler, this.remoteKey, actionHandler, motionEvent);
            }
        }
    }
}
