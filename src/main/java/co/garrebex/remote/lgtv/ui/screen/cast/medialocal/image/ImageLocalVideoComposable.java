/*
 * Packs a media-item composable call into a BiActionHandler so it can be rerun with a new
 * ComposeContext and integer. Id 0 targets the image item and any other id the video item. Both
 * receive the same two LocalMedia values, the handler and the two flag ints in the same order.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import runtime.ComposeContext;

import co.garrebex.remote.lgtv.data.model.media.LocalMedia;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.UIVideoLocalKt;

import functions.ActionHandler;
import functions.BiActionHandler;

public final class ImageLocalVideoComposable implements BiActionHandler {
    public final int id;
    public final ActionHandler handler;
    public final int changedFlags;
    public final int defaultFlags;
    public final LocalMedia firstMedia;
    public final LocalMedia secondMedia;

    public ImageLocalVideoComposable(LocalMedia localMedia, LocalMedia localMedia2, ActionHandler actionHandler, int changedFlags, int defaultFlags, int id) {
        this.id = id;
        this.firstMedia = localMedia;
        this.secondMedia = localMedia2;
        this.handler = actionHandler;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // functions.BiActionHandler
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0: {
                ComposeContext composer = (ComposeContext) obj;
                int intValue = ((Integer) obj2).intValue();
                return UIImageLocalKt.recomposeImageItem(this.firstMedia, this.secondMedia, this.handler, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            default: {
                ComposeContext composer2 = (ComposeContext) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return UIVideoLocalKt.recomposeVideoItem(this.firstMedia, this.secondMedia, this.handler, this.changedFlags, this.defaultFlags, composer2, intValue2);
            }
        }
    }
}
