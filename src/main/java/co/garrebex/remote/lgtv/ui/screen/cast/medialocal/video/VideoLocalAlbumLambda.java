/*
 * Routes one argument to an album or seek handler on the captured VideoLocalViewModel. Selector 0
 * treats the argument as an Album for selectAlbum; any other selector treats it as a
 * Community.SeekingInfo for changeSeek. The caller must therefore pass the type that matches the
 * selector.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import co.garrebex.fluttv.community.Community;
import co.garrebex.remote.lgtv.data.model.media.Album;

import xb.Function1;

public final class VideoLocalAlbumLambda implements Function1 {

    public final int selector;

    public final VideoLocalViewModel viewModel;

    public VideoLocalAlbumLambda(final VideoLocalViewModel viewModel, final int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override // xb.Function1
    public final Object invoke(final Object o) {
        switch (this.selector) {
            default:
                return VideoLocalScreenKt$VideoLocalScreen$8$2.changeSeek(this.viewModel, (Community.SeekingInfo) o);
            case 0:
                return UIVideoLocalKt$UIVideoAlbum$1$1$2.selectAlbum(this.viewModel, (Album) o);
        }
    }
}
