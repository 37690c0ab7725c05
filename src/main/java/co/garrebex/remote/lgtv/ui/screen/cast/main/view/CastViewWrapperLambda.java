/*
 * Wraps one no-argument callback and, when invoked, passes it to the click handler for the image,
 * video, audio, mirror or permission item, chosen by variant.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import xb.a_2;

public final class CastViewWrapperLambda implements a_2 {
    public final int variant;
    public final a_2 delegate;

    /**
     * Unlike the other callbacks here, the variant comes first and the wrapped callback second.
     */
    public CastViewWrapperLambda(int i, a_2 lambda) {
        this.variant = i;
        this.delegate = lambda;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        a_2 function0 = this.delegate;
        // 0 image, 1 video, 2 audio, 3 mirror, and any other value permission.
        switch (i) {
            case 0:
                return CastViewKt.onImageItemClick(function0);
            case 1:
                return CastViewKt.onVideoItemClick(function0);
            case 2:
                return CastViewKt.onAudioItemClick(function0);
            case 3:
                return CastViewKt.onMirrorItemClick(function0);
            default:
                return CastViewKt.onPermissionItemClick(function0);
        }
    }
}
