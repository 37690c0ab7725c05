/*
 * Routes a zero-argument callback to undo when kind is 0 and to redo for any other kind, both
 * acting on the captured MutableStateHolder. The constructor takes the holder first and the kind
 * second, the reverse of the field order.
 */
package co.garrebex.remote.lgtv.ui.screen.signature;

import state.MutableStateHolder;

import functions.Function0;

/**
 * Shared holder for the no-argument lambdas of DrawingSignatureScreen; {@code kind} selects the body.
 */
public final class DrawingSignatureLambda implements Function0 {
    public final int kind;
    public final MutableStateHolder state;

    public DrawingSignatureLambda(MutableStateHolder state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return DrawingSignatureScreenKt$DrawingSignatureScreen$1.undo(state);
            // Any nonzero kind, not only 1, ends up calling redo.
            default:
                return DrawingSignatureScreenKt$DrawingSignatureScreen$1.redo(state);
        }
    }
}
