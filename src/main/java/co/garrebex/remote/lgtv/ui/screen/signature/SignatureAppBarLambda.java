package co.garrebex.remote.lgtv.ui.screen.signature;

import android.content.Context;

import navigation.NavController;

import functions.Function0;

/**
 * Shared holder for the no-argument lambdas of SignatureAppBar, bound to a captured
 * {@code NavController} or {@code Context}; {@code kind} selects the body.
 */
public final class SignatureAppBarLambda implements Function0 {
    public final int kind;
    public final Object argument;

    public SignatureAppBarLambda(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // The captured argument must be a NavController for kind 0 and a Context for any other
        // kind. A mismatch throws ClassCastException when invoked.
        switch (kind) {
            case 0:
                return DrawingSignatureScreenKt$SignatureAppBar$1.navigateBack(
                        (NavController) argument);
            default:
                return DrawingSignatureScreenKt$SignatureAppBar$2.preventAdsAndCastMirroring(
                        (Context) argument);
        }
    }
}
