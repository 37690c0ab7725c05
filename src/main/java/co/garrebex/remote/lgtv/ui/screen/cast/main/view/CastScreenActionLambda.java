/*
 * Captures the usage-limit view model, a MediaType, the audio, video and image local view models
 * and a context. On invocation it passes all six, in one fixed order, to either the next-media or
 * the previous-media action. Only the variant differs between the two paths, so one set of
 * captured values can back either action.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import android.content.Context;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.data.model.media.MediaType;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel;

import xb.a_2;

public final class CastScreenActionLambda implements a_2 {
    public final AudioLocalViewModel audioModel;
    public final Context context;
    public final ImageLocalViewModel imageModel;
    public final MediaType mediaType;
    public final int variant;
    public final VideoLocalViewModel videoModel;
    public final LimitUsageViewModel usageViewModel;

    /**
     * Parameters arrive in the same order the two actions take them, minus the trailing variant,
     * so a change to either action's parameter order must be mirrored here.
     */
    public CastScreenActionLambda(
            LimitUsageViewModel limitUsageViewModel,
            MediaType mediaType,
            AudioLocalViewModel audioLocalViewModel,
            Context context,
            VideoLocalViewModel videoLocalViewModel,
            ImageLocalViewModel imageLocalViewModel,
            int i) {
        this.variant = i;
        this.usageViewModel = limitUsageViewModel;
        this.mediaType = mediaType;
        this.audioModel = audioLocalViewModel;
        this.context = context;
        this.videoModel = videoLocalViewModel;
        this.imageModel = imageLocalViewModel;
    }

    @Override
    public final Object invoke() {
        // Fields are copied into locals so both branches share one argument list.
        int i = this.variant;
        VideoLocalViewModel videoLocalViewModel = this.videoModel;
        ImageLocalViewModel imageLocalViewModel = this.imageModel;
        LimitUsageViewModel limitUsageViewModel = this.usageViewModel;
        MediaType mediaType = this.mediaType;
        AudioLocalViewModel audioLocalViewModel = this.audioModel;
        Context context = this.context;
        // Zero goes to onNextMediaAction and any nonzero value to onPreviousMediaAction; e.g.
        // variant 1 here calls onPreviousMediaAction, the reverse of CastActionLambda.
        return i != 0
                ? CastScreenKt.onPreviousMediaAction(
                        limitUsageViewModel,
                        mediaType,
                        audioLocalViewModel,
                        context,
                        videoLocalViewModel,
                        imageLocalViewModel)
                : CastScreenKt.onNextMediaAction(
                        limitUsageViewModel,
                        mediaType,
                        audioLocalViewModel,
                        context,
                        videoLocalViewModel,
                        imageLocalViewModel);
    }
}
