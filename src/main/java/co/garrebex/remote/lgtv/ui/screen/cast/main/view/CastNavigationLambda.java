/*
 * Holds an owner object, a BaseViewModel, a Context and a payload. On invocation it casts them to
 * the types needed by one of three actions: onPlayPauseClick, MiraCastViewKt.onCastPressed or
 * IntroSubsScreenKt.purchaseOrClose. Only the view model and context have a declared common type,
 * so the owner and payload change meaning with the variant.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import Y.R0_2;
import Y.b0_2;

import android.app.Activity;
import android.content.Context;

import co.garrebex.remote.lgtv.base.BaseViewModel;
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastState;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.miracast.view.MiraCastViewKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.view.IntroSubsScreenKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel;

import w2.o_2;

import xb.a_2;

public final class CastNavigationLambda implements a_2 {
    public final Context context;
    public final Object owner;
    public final Object payload;
    public final BaseViewModel viewModel;
    public final int variant;

    /**
     * Argument order is owner, view model, context, payload, variant; e.g. variant 0 expects
     * (CastState, AudioLocalViewModel, context, VideoLocalViewModel).
     */
    public CastNavigationLambda(
            Object obj, BaseViewModel baseViewModel, Context context, Object obj2, int i) {
        this.variant = i;
        this.owner = obj;
        this.viewModel = baseViewModel;
        this.context = context;
        this.payload = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Context context = this.context;
        Object obj = this.payload;
        BaseViewModel baseViewModel = this.viewModel;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                CastState castState = (CastState) obj2;
                AudioLocalViewModel audioLocalViewModel = (AudioLocalViewModel) baseViewModel;
                VideoLocalViewModel videoLocalViewModel = (VideoLocalViewModel) obj;
                return CastScreenKt.onPlayPauseClick(castState, audioLocalViewModel, context, videoLocalViewModel);
            case 1:
                o_2 navController = (o_2) obj2;
                LimitAdViewModel limitAdViewModel = (LimitAdViewModel) baseViewModel;
                // Variant 1 reads the payload as R0_2 and passes it on cast to b0_2, with the
                // owner as the navigation holder and the view model as LimitAdViewModel.
                R0_2 state = (R0_2) obj;
                return MiraCastViewKt.onCastPressed(
                        navController, limitAdViewModel, context, (b0_2) state);
            default:
                b0_2 mutableStateHolder = (b0_2) obj2;
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) baseViewModel;
                // The default branch requires the stored Context to be an Activity; any other
                // Context throws ClassCastException here.
                Activity activity = (Activity) context;
                o_2 navController2 = (o_2) obj;
                return IntroSubsScreenKt.purchaseOrClose(
                        mutableStateHolder, subscriptionViewModel, activity, navController2);
        }
    }
}
