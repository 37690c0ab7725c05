/*
 * A one-argument touch callback that captures a handler, a remote key and a mutable state holder.
 * It casts the incoming value to a MotionEvent and passes all four to one of six static touch
 * helpers chosen by variant. Each branch builds the same argument list in the same order, so the
 * branches differ only in which helper they call. Variants 0 and 1 use one button class, 2 and 3 a
 * second, and 4 and the default the old-button class.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import runtime.MutableStateHolder;

import android.view.MotionEvent;

import co.garrebex.remote.lgtv.data.model.RemoteKey;
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.OldButtonKt;

import functions.ActionHandler;

public final class ButtonTouchActionHandler implements ActionHandler {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final ActionHandler handler;
    public final RemoteKey remoteKey;
    /**
     * The same holder object goes to the helper on every touch. Any state a helper stores in it is
     * therefore seen on the next event handled by this instance.
     */
    public final MutableStateHolder stateHolder;

    public ButtonTouchActionHandler(ActionHandler handler, RemoteKey remoteKey, MutableStateHolder stateHolder, int variant) {
        this.variant = variant;
        this.handler = handler;
        this.remoteKey = remoteKey;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0: {
                MutableStateHolder mutableStateHolder = this.stateHolder;
                // The cast throws ClassCastException for a non-MotionEvent argument. A null
                // argument passes and reaches the helper.
                MotionEvent motionEvent = (MotionEvent) p1;
                return ButtonRokuKt.onRokuTouchDown(this.handler, this.remoteKey, mutableStateHolder, motionEvent);
            }
            case 1: {
                MutableStateHolder mutableStateHolder = this.stateHolder;
                MotionEvent motionEvent = (MotionEvent) p1;
                return ButtonRokuKt.onRokuTouch(this.handler, this.remoteKey, mutableStateHolder, motionEvent);
            }
            case 2: {
                MutableStateHolder mutableStateHolder = this.stateHolder;
                MotionEvent motionEvent = (MotionEvent) p1;
                return ButtonSamSungKt.handleTextButtonTouch(this.handler, this.remoteKey, mutableStateHolder, motionEvent);
            }
            case 3: {
                MutableStateHolder mutableStateHolder = this.stateHolder;
                MotionEvent motionEvent = (MotionEvent) p1;
                return ButtonSamSungKt.handleButtonTouch(this.handler, this.remoteKey, mutableStateHolder, motionEvent);
            }
            case 4: {
                MutableStateHolder mutableStateHolder = this.stateHolder;
                MotionEvent motionEvent = (MotionEvent) p1;
                return OldButtonKt.onButtonDirectionTouch(this.handler, this.remoteKey, mutableStateHolder, motionEvent);
            }
            // Catches variant 5 and every value outside 0 to 4, sending it to the old-button
            // class's second touch helper.
            default: {
                MutableStateHolder mutableStateHolder = this.stateHolder;
                MotionEvent motionEvent = (MotionEvent) p1;
                return OldButtonKt.onButtonSamsungTouch(this.handler, this.remoteKey, mutableStateHolder, motionEvent);
            }
        }
    }
}
