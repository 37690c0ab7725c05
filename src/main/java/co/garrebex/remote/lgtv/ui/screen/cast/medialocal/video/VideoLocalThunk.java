/*
 * Selector 0 calls playPauseMedia and every other value calls playPreviousMedia, each with the
 * captured view model and Context, returning that call's result. With only two branches, selectors
 * 1, 2 and above all behave the same.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import android.content.Context;

import xb.Function0;

public final class VideoLocalThunk implements Function0 {

    public final Context context;

    public final VideoLocalViewModel viewModel;

    public final int selector;

    public VideoLocalThunk(final int selector, final Context context, final VideoLocalViewModel viewModel) {
        this.selector = selector;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override // xb.Function0
    public final Object invoke() {
        switch (this.selector) {
            default:
                return VideoLocalScreenKt$VideoLocalScreen$8$2.playPreviousMedia(this.viewModel, this.context);
            case 0:
                return VideoLocalScreenKt$VideoLocalScreen$8$2.playPauseMedia(this.viewModel, this.context);
        }
    }
}
