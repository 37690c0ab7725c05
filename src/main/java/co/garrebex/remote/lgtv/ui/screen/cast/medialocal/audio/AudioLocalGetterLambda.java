/*
 * No-argument callback over a single stored target. Variants 0, 1 and 2 cast it to
 * AudioLocalViewModel for onReplayClick, closeDialog or openSupportDialog. Any other variant casts
 * it to b0_2 for showVolumeControl. The target's runtime type must match the variant, or the cast
 * throws ClassCastException.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import Y.b0_2;

public final class AudioLocalGetterLambda implements xb.a_2 {
    public final int variant;
    public final Object target;

    public AudioLocalGetterLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AudioLocalScreenKt$AudioLocalScreen$8$2.onReplayClick((AudioLocalViewModel) this.target);
            case 1:
                return AudioLocalScreenKt.closeDialog((AudioLocalViewModel) this.target);
            case 2:
                return AudioLocalViewModel.openSupportDialog((AudioLocalViewModel) this.target);
            default:
                return AudioLocalScreenKt$AudioLocalScreen$8$2.showVolumeControl((b0_2) this.target);
        }
    }
}
