/*
 * Forwards a clicked LocalMedia, together with the captured view model, flags and Context, to
 * onMediaClick and returns its result.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import android.content.Context;

import co.garrebex.remote.lgtv.data.model.media.LocalMedia;

import xb.Function1;

public final class VideoLocalMediaLambda implements Function1 {

    public final Context context;

    public final int flags;

    public final VideoLocalViewModel viewModel;

    /**
     * The parameter order (flags, context, viewModel) differs from the call order (viewModel,
     * flags, context) in invoke.
     */
    public VideoLocalMediaLambda(final int flags, final Context context, final VideoLocalViewModel viewModel) {
        this.viewModel = viewModel;
        this.flags = flags;
        this.context = context;
    }

    @Override // xb.Function1
    public final Object invoke(final Object o) {
        return UIVideoLocalKt$UIVideoLocal$1$1$1$1.onMediaClick(this.viewModel, this.flags, this.context, (LocalMedia) o);
    }
}
