/*
 * Captures the cast state, an enabled flag, a navigation holder, the usage-limit view model, the
 * three local media view models and a context. On invocation it hands all eight, in one fixed
 * order, to either the previous-media or the next-media cast handler. The variant set at
 * construction is the only thing that differs between the two paths, so two instances built from
 * the same values differ only in which handler they reach.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import android.content.Context;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastState;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel;

import w2.o_2;

import xb.a_2;

public final class CastActionLambda implements a_2 {
    public final CastState castState;
    public final AudioLocalViewModel audioModel;
    public final Context context;
    public final boolean enabled;
    public final o_2 host;
    public final ImageLocalViewModel imageModel;
    public final int variant;
    public final VideoLocalViewModel videoModel;
    public final LimitUsageViewModel usageViewModel;

    /**
     * Arguments are stored unchanged and later passed to the handlers in the same order they
     * arrive here, minus the trailing variant; the navigation holder is kept in the field named
     * host.
     */
    public CastActionLambda(
            CastState castState,
            boolean z,
            o_2 navController,
            LimitUsageViewModel limitUsageViewModel,
            AudioLocalViewModel audioLocalViewModel,
            Context context,
            VideoLocalViewModel videoLocalViewModel,
            ImageLocalViewModel imageLocalViewModel,
            int i) {
        this.variant = i;
        this.castState = castState;
        this.enabled = z;
        this.host = navController;
        this.usageViewModel = limitUsageViewModel;
        this.audioModel = audioLocalViewModel;
        this.context = context;
        this.videoModel = videoLocalViewModel;
        this.imageModel = imageLocalViewModel;
    }

    @Override
    public final Object invoke() {
        // Fields are copied into locals first so both branches share one argument list in one
        // order.
        int i = this.variant;
        VideoLocalViewModel videoLocalViewModel = this.videoModel;
        ImageLocalViewModel imageLocalViewModel = this.imageModel;
        CastState castState = this.castState;
        boolean z = this.enabled;
        o_2 navController = this.host;
        LimitUsageViewModel limitUsageViewModel = this.usageViewModel;
        AudioLocalViewModel audioLocalViewModel = this.audioModel;
        Context context = this.context;
        // Zero selects onPreviousMediaCast, and any nonzero variant, e.g. 1 or -1, selects
        // onNextMediaCast. This is the reverse of CastScreenActionLambda, where zero means next.
        return i != 0
                ? CastScreenKt.onNextMediaCast(
                        castState,
                        z,
                        navController,
                        limitUsageViewModel,
                        audioLocalViewModel,
                        context,
                        videoLocalViewModel,
                        imageLocalViewModel)
                : CastScreenKt.onPreviousMediaCast(
                        castState,
                        z,
                        navController,
                        limitUsageViewModel,
                        audioLocalViewModel,
                        context,
                        videoLocalViewModel,
                        imageLocalViewModel);
    }
}
