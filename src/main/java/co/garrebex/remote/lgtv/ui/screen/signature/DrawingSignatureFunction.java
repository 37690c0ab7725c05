/*
 * Dispatches a one-argument callback to one of three signature-screen bodies, chosen by kind and
 * always given the captured state holder. Kind 0 casts the argument to an Android Context and
 * returns the created signature view. Kind 1 unboxes it as a Float brush size. Any other kind
 * unboxes a Float weight and also requires the holder to be a BarWeight.
 */
package co.garrebex.remote.lgtv.ui.screen.signature;

import state.BarWeight;
import state.MutableStateHolder;

import android.content.Context;

import functions.ActionHandler;

/**
 * Shared holder for the one-argument lambdas of DrawingSignatureScreen; {@code kind} selects the body.
 */
public final class DrawingSignatureFunction implements ActionHandler {
    public final int kind;
    public final MutableStateHolder state;

    public DrawingSignatureFunction(MutableStateHolder state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return DrawingSignatureScreenKt$DrawingSignatureScreen$2.createSignatureView(
                        state, (Context) value);
            case 1: {
                // Unboxing means a null value throws NullPointerException before setBrushSize is
                // reached.
                float size = (Float) value;
                return DrawingSignatureScreenKt$DrawingSignatureScreen$2.setBrushSize(state, size);
            }
            // Reached by every kind other than 0 and 1, so a holder that is not a BarWeight throws
            // ClassCastException here.
            default: {
                float weight = (Float) value;
                return DrawingSignatureScreenKt.setBarWeight((BarWeight) state, weight);
            }
        }
    }
}
