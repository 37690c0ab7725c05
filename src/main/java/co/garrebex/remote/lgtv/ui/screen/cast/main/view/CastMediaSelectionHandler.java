/*
 * Receives a media selection result as three values, a LocalMedia and two Booleans. It forwards
 * them, together with the audio, image and video view models, the cast view model and the cast
 * state, to one of three result handlers. The variant set at construction chooses image, audio or
 * video handling. Every handler gets the same eight arguments in the same order, so only the
 * destination changes.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import co.garrebex.remote.lgtv.data.model.media.LocalMedia;
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastState;
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel;

import xb.o_2;

public final class CastMediaSelectionHandler implements o_2 {
    public final AudioLocalViewModel audioModel;
    public final CastViewModel castViewModel;
    public final int variant;
    public final VideoLocalViewModel videoModel;
    public final ImageLocalViewModel imageModel;
    public final CastState castState;

    /**
     * Parameters arrive as audio, image, video, cast view model and cast state, which is the order
     * the handlers receive them in, followed by the variant.
     */
    public CastMediaSelectionHandler(
            AudioLocalViewModel audioLocalViewModel,
            ImageLocalViewModel imageLocalViewModel,
            VideoLocalViewModel videoLocalViewModel,
            CastViewModel castViewModel,
            CastState castState,
            int i) {
        this.variant = i;
        this.audioModel = audioLocalViewModel;
        this.imageModel = imageLocalViewModel;
        this.videoModel = videoLocalViewModel;
        this.castViewModel = castViewModel;
        this.castState = castState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        LocalMedia localMedia = (LocalMedia) obj;
        // Both flags are unboxed before any handler runs, so a null second or third argument
        // throws NullPointerException whatever the variant.
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        boolean booleanValue2 = ((Boolean) obj3).booleanValue();
        AudioLocalViewModel audioLocalViewModel = this.audioModel;
        // Zero goes to onImageCastResult, one to onAudioCastResult, and anything else, such as 2
        // or 7, to onVideoCastResult.
        return i != 0 ? i != 1 ? CastScreenKt.onVideoCastResult(
                        audioLocalViewModel,
                        this.imageModel,
                        this.videoModel,
                        this.castViewModel,
                        this.castState,
                        localMedia,
                        booleanValue,
                        booleanValue2)
                : CastScreenKt.onAudioCastResult(
                        audioLocalViewModel,
                        this.imageModel,
                        this.videoModel,
                        this.castViewModel,
                        this.castState,
                        localMedia,
                        booleanValue,
                        booleanValue2)
                : CastScreenKt.onImageCastResult(
                        audioLocalViewModel,
                        this.imageModel,
                        this.videoModel,
                        this.castViewModel,
                        this.castState,
                        localMedia,
                        booleanValue,
                        booleanValue2);
    }
}
