/*
 * Picks one of three no-argument actions by selector over two captured values. Selector 0 calls
 * toggleAutoPlay; 1 calls uiVideoLocalMedia with a Function1 and a LocalMedia; any other value
 * calls toggleAlbumList with a view model and a b0_2.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import Y.R0_2;
import Y.b0_2;

import co.garrebex.remote.lgtv.data.model.media.LocalMedia;

import xb.Function0;
import xb.Function1;

public final class VideoLocalSupplier implements Function0 {

    public final Object firstArg;

    public final Object secondArg;

    public final int selector;

    public VideoLocalSupplier(final int selector, final Object firstArg, final Object secondArg) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // xb.Function0
    public final Object invoke() {
        switch (this.selector) {
            default: {
                return VideoLocalScreenKt.toggleAlbumList((VideoLocalViewModel) this.firstArg, (b0_2) this.secondArg);
            }
            case 1: {
                return UIVideoLocalKt.uiVideoLocalMedia((Function1) this.firstArg, (LocalMedia) this.secondArg);
            }
            case 0: {
                // The arguments are swapped here: secondArg goes first as an R0_2 and firstArg
                // second as the view model.
                return VideoLocalScreenKt$VideoLocalScreen$8$2.toggleAutoPlay((R0_2) this.secondArg, (VideoLocalViewModel) this.firstArg);
            }
        }
    }
}
