/*
 * Captures five values: the w2.o_2 held as navController, a LimitUsageViewModel, an
 * AudioLocalViewModel, a Context and an R0_2. On invoke it passes all five, in that order, to
 * onNextClick when variant is 0 and to onPreviousClick otherwise. Nothing is cast, so the stored
 * types are fixed by the constructor.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import Y.R0_2;

import android.content.Context;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;

import w2.o_2;

public final class AudioLocalCallbackLambda implements xb.a_2 {
    public final int variant;
    public final o_2 navController;
    public final LimitUsageViewModel limitUsageViewModel;
    public final AudioLocalViewModel viewModel;
    public final Context context;
    public final R0_2 state;

    /**
     * variant comes last here. Any non-zero value selects onPreviousClick, so a caller that wants
     * onNextClick must pass exactly 0.
     */
    public AudioLocalCallbackLambda(o_2 navController, LimitUsageViewModel limitUsageViewModel, AudioLocalViewModel viewModel, Context context, R0_2 state, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.limitUsageViewModel = limitUsageViewModel;
        this.viewModel = viewModel;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AudioLocalScreenKt$AudioLocalScreen$8$2.onNextClick(this.navController, this.limitUsageViewModel, this.viewModel, this.context, this.state);
            default:
                return AudioLocalScreenKt$AudioLocalScreen$8$2.onPreviousClick(this.navController, this.limitUsageViewModel, this.viewModel, this.context, this.state);
        }
    }
}
