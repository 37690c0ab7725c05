/*
 * Two-argument callback that calls one of three local-media screen functions with its captured
 * screen inputs and the (Y.o_2, Integer) pair it receives. viewModel is typed BaseViewModel and
 * cast in invoke to AudioLocalViewModel, ImageLocalViewModel or VideoLocalViewModel. The variant
 * must therefore agree with the view model that was stored. The audio function receives
 * navController before sheetState, while the image and video functions receive sheetState first.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import S.U0_2;

import co.garrebex.remote.lgtv.base.BaseViewModel;
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalScreenKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalScreenKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel;

import w2.o_2;

// Recomposes the audio (0), image (1) or video (any other variant) local media screen.
public final class VideoLocalScreenRecomposer implements xb.n_2 {
    public final xb.k handler;
    public final xb.o_2 content;
    public final int variant;
    public final o_2 navController;
    public final U0_2 sheetState;
    /**
     * Holds whichever view model the variant needs. A mismatch shows up only as a
     * ClassCastException when invoke runs.
     */
    public final BaseViewModel viewModel;
    public final xb.a_2 action;
    public final LimitUsageViewModel limitUsageViewModel;
    /**
     * changed and defaults are passed unchanged to whichever screen function runs, in the same
     * position for all three.
     */
    public final int changed;
    public final int defaults;

    /**
     * General constructor. It takes sheetState before navController, and variant is its last
     * parameter; any value other than 0 or 1 selects the video screen. For example, variant 2 with
     * a VideoLocalViewModel calls recomposeVideoLocalScreen.
     */
    public VideoLocalScreenRecomposer(U0_2 sheetState, o_2 navController, BaseViewModel viewModel, xb.a_2 action, xb.o_2 content, xb.k handler, LimitUsageViewModel limitUsageViewModel, int changed, int defaults, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.sheetState = sheetState;
        this.viewModel = viewModel;
        this.action = action;
        this.content = content;
        this.handler = handler;
        this.limitUsageViewModel = limitUsageViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // In every branch obj is cast to Y.o_2 and obj2 to Integer, so callers must pass
                // them in that order.
                return AudioLocalScreenKt.recomposeAudioLocalScreen(this.navController, this.sheetState, (AudioLocalViewModel) this.viewModel, this.action, this.content, this.handler, this.limitUsageViewModel, this.changed, this.defaults, (Y.o_2) obj, (Integer) obj2);
            case 1:
                return ImageLocalScreenKt.recomposeImageLocalScreen(this.sheetState, this.navController, (ImageLocalViewModel) this.viewModel, this.action, this.content, this.handler, this.limitUsageViewModel, this.changed, this.defaults, (Y.o_2) obj, (Integer) obj2);
            default:
                return VideoLocalScreenKt.recomposeVideoLocalScreen(this.sheetState, this.navController, (VideoLocalViewModel) this.viewModel, this.action, this.content, this.handler, this.limitUsageViewModel, this.changed, this.defaults, (Y.o_2) obj, (Integer) obj2);
        }
    }

    /**
     * Audio-only constructor that fixes variant 0 and accepts only an AudioLocalViewModel. The
     * audio branch's cast therefore matches the stored type. navController comes before sheetState
     * here, the reverse of the general constructor.
     */
    public VideoLocalScreenRecomposer(o_2 navController, U0_2 sheetState, AudioLocalViewModel viewModel, xb.a_2 action, xb.o_2 content, xb.k handler, LimitUsageViewModel limitUsageViewModel, int changed, int defaults) {
        this.variant = 0;
        this.navController = navController;
        this.sheetState = sheetState;
        this.viewModel = viewModel;
        this.action = action;
        this.content = content;
        this.handler = handler;
        this.limitUsageViewModel = limitUsageViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }
}
