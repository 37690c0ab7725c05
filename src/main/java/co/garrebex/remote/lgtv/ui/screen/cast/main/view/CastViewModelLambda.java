/*
 * Holds five untyped objects and a variant and, when invoked, casts them for one of two actions:
 * onFunctionSelected for a chosen function, or sendMediaFile. The field names fit only the
 * sendMediaFile use; for variant 0 the same slots carry a FunctionData, a Context, a launcher, a
 * navigation holder and an owner holder.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import Y.b0_2;

import android.content.Context;

import co.garrebex.remote.lgtv.data.cast.FunctionData;
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastState;
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel;

import w2.o_2;

import xb.a_2;

public final class CastViewModelLambda implements a_2 {
    public final int variant;
    public final Object viewModel;
    public final Object castState;
    public final Object audioModel;
    public final Object videoModel;
    public final Object imageModel;

    /**
     * Slots fill in argument order; for variant 0 pass (FunctionData, Context, launcher,
     * navigation holder, owner holder), for any other variant (CastViewModel, CastState, audio,
     * video, image view models).
     */
    public CastViewModelLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.variant = i;
        this.viewModel = obj;
        this.castState = obj2;
        this.audioModel = obj3;
        this.videoModel = obj4;
        this.imageModel = obj5;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.videoModel;
        Object obj2 = this.imageModel;
        Object obj3 = this.viewModel;
        Object obj4 = this.castState;
        Object obj5 = this.audioModel;
        switch (i) {
            case 0:
                // A wrong object in any slot throws ClassCastException at its cast, before either
                // handler runs.
                FunctionData functionData = (FunctionData) obj3;
                Context context = (Context) obj4;
                e.g_2 permissionLauncher = (e.g_2) obj5;
                o_2 navController = (o_2) obj;
                b0_2 mutableStateHolder = (b0_2) obj2;
                return CastScreenKt$CastScreen$6$1$1$3.onFunctionSelected(
                        functionData, context, permissionLauncher, navController, mutableStateHolder);
            default:
                CastViewModel castViewModel = (CastViewModel) obj3;
                CastState castState = (CastState) obj4;
                AudioLocalViewModel audioLocalViewModel = (AudioLocalViewModel) obj5;
                VideoLocalViewModel videoLocalViewModel = (VideoLocalViewModel) obj;
                ImageLocalViewModel imageLocalViewModel = (ImageLocalViewModel) obj2;
                // videoModel is passed ahead of imageModel, matching the constructor order rather
                // than the field declaration order.
                return CastScreenKt.sendMediaFile(
                        castViewModel, castState, audioLocalViewModel, videoLocalViewModel, imageLocalViewModel);
        }
    }
}
