package co.garrebex.remote.lgtv.ui.screen.signature;

import functions.Function0;

/**
 * Shared holder for the SignatureAppBar lambdas that wrap another lambda; {@code kind} selects the body.
 */
public final class SignatureAppBarNestedLambda implements Function0 {
    public final int kind;
    public final Function0 inner;

    public SignatureAppBarNestedLambda(int kind, Function0 inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 passes the wrapped lambda to invokeUndo, and every other kind passes it to
        // invokeRedo.
        switch (kind) {
            case 0:
                return DrawingSignatureScreenKt$SignatureAppBar$2.invokeUndo(inner);
            default:
                return DrawingSignatureScreenKt$SignatureAppBar$2.invokeRedo(inner);
        }
    }
}
