/*
 * Binds one owner holder to a no-argument callback that, by variant, hands it to one of seven
 * handlers: the image, audio or video option clicks, the image, audio or video modal openers, or
 * shouldRequestPermission.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import Y.b0_2;

import xb.a_2;

public final class CastScreenStateLambda implements a_2 {
    public final int variant;
    public final b0_2 owner;

    public CastScreenStateLambda(b0_2 mutableStateHolder, int i) {
        this.variant = i;
        this.owner = mutableStateHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        b0_2 mutableStateHolder = this.owner;
        // Mapping: 0 image option, 1 audio option, 2 video option, 3 image modal, 4 permission
        // request, 5 audio modal, and 6 or any other value video modal.
        switch (i) {
            case 0:
                return CastScreenKt$CastScreen$6$1$1$3.onImageOptionClick(mutableStateHolder);
            case 1:
                return CastScreenKt$CastScreen$6$1$1$3.onAudioOptionClick(mutableStateHolder);
            case 2:
                return CastScreenKt$CastScreen$6$1$1$3.onVideoOptionClick(mutableStateHolder);
            case 3:
                return CastScreenKt.showImageModal(mutableStateHolder);
            case 4:
                return CastScreenKt.shouldRequestPermission(mutableStateHolder);
            case 5:
                return CastScreenKt.showAudioModal(mutableStateHolder);
            default:
                return CastScreenKt.showVideoModal(mutableStateHolder);
        }
    }
}
