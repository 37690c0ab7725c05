/*
 * Forwards a Boolean visibility change, with the captured owner holder, to the image, audio or
 * video modal handler chosen by the variant.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import Y.b0_2;

import xb.k;

public final class CastScreenToggleAction implements k {
    public final int variant;
    public final b0_2 owner;

    public CastScreenToggleAction(b0_2 mutableStateHolder, int i) {
        this.variant = i;
        this.owner = mutableStateHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        // Unboxing happens before the branch, so a null argument throws NullPointerException for
        // every variant.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        b0_2 mutableStateHolder = this.owner;
        // 0 image, 1 audio, and any other value video.
        switch (i) {
            case 0:
                return CastScreenKt.onImageModalVisibleChange(mutableStateHolder, booleanValue);
            case 1:
                return CastScreenKt.onAudioModalVisibleChange(mutableStateHolder, booleanValue);
            default:
                return CastScreenKt.onVideoModalVisibleChange(mutableStateHolder, booleanValue);
        }
    }
}
