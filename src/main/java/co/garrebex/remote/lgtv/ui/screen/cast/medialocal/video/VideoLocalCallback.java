/*
 * Runs one of four no-argument actions on a single captured target chosen by selector. Selectors
 * 0, 1 and 2 call showAlbumList, closeDialog and showDialogSupport, each on a VideoLocalViewModel;
 * any other value passes the target as a b0_2 to setFlagTrue. The target's type must match the
 * selector, or the cast throws ClassCastException.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import Y.b0_2;

import xb.Function0;

public final class VideoLocalCallback implements Function0 {

    public final Object target;

    public final int selector;

    public VideoLocalCallback(final Object target, final int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // xb.Function0
    public final Object invoke() {
        switch (this.selector) {
            default: {
                return VideoLocalScreenKt$VideoLocalScreen$8$2.setFlagTrue((b0_2) this.target);
            }
            case 2: {
                return VideoLocalViewModel.showDialogSupport((VideoLocalViewModel) this.target);
            }
            case 1: {
                return VideoLocalScreenKt.closeDialog((VideoLocalViewModel) this.target);
            }
            case 0: {
                return VideoLocalScreenKt$VideoLocalScreen$8$2.showAlbumList((VideoLocalViewModel) this.target);
            }
        }
    }
}
