/*
 * Adapts a DragState's onDelta function to ScrollReceiver, and records the direction of each
 * consumed amount in the owner's isForward and isBackward states.
 */
package gestures;

public final class DeltaConsumer implements ScrollReceiver {
    public final DragState owner;

    public DeltaConsumer(DragState dragState) {
        this.owner = dragState;
    }

    @Override
    public final float scrollBy(float f) {
        // A NaN delta never reaches onDelta and leaves both direction flags unchanged.
        if (Float.isNaN(f)) {
            return 0.0f;
        }
        DragState dragState = this.owner;
        float consumed = ((Number) dragState.onDelta.invoke(Float.valueOf(f))).floatValue();
        // Zero consumption clears both flags. For example, a consumed value of -3.5 sets
        // isBackward true and isForward false.
        dragState.isForward.setValue(Boolean.valueOf(consumed > 0.0f));
        dragState.isBackward.setValue(Boolean.valueOf(consumed < 0.0f));
        return consumed;
    }
}
