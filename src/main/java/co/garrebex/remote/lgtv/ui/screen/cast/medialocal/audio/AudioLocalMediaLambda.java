/*
 * Two-argument click callback that captures the same five values as AudioLocalCallbackLambda. It
 * passes them, followed by an Integer and a LocalMedia, to onAudioCastClick when variant is 0 and
 * to onCastMediaClick otherwise. The two branches read the invoke arguments from opposite
 * positions.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import Y.R0_2;

import android.content.Context;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.data.model.media.LocalMedia;

import w2.o_2;

public final class AudioLocalMediaLambda implements xb.n_2 {
    public final int variant;
    public final o_2 navController;
    public final LimitUsageViewModel limitUsageViewModel;
    public final AudioLocalViewModel viewModel;
    public final Context context;
    public final R0_2 state;

    /**
     * Any non-zero variant selects onCastMediaClick. Pairing a variant with the wrong argument
     * order makes the Integer or LocalMedia cast throw ClassCastException.
     */
    public AudioLocalMediaLambda(o_2 navController, LimitUsageViewModel limitUsageViewModel, AudioLocalViewModel viewModel, Context context, R0_2 state, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.limitUsageViewModel = limitUsageViewModel;
        this.viewModel = viewModel;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Arguments arrive as (media, index).
                return AudioLocalScreenKt$AudioLocalScreen$8$2.onAudioCastClick(this.navController, this.limitUsageViewModel, this.viewModel, this.context, this.state, (Integer) obj2, (LocalMedia) obj);
            default:
                // Arguments arrive as (index, media).
                return AudioLocalScreenKt.onCastMediaClick(this.navController, this.limitUsageViewModel, this.viewModel, this.context, this.state, (Integer) obj, (LocalMedia) obj2);
        }
    }
}
