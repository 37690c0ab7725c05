/*
 * Dispatches four no-argument callbacks for the local image screen through one Action class. The
 * id picks the target, and the two stored objects are cast to that target's parameter types only
 * when invoke runs.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import runtime.MutableStateHolder;

import android.content.Context;

import co.garrebex.remote.lgtv.data.model.media.Album;
import co.garrebex.remote.lgtv.data.model.media.LocalMedia;

import functions.Action;
import functions.ActionHandler;

public final class ImageLocalCallback implements Action {
    public final int id;
    public final Object first;
    public final Object second;

    public ImageLocalCallback(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Action
    public final Object invoke() {
        // Nothing checks the pairing of id and argument types at construction. Id 0 expects a view
        // model and a Context, 1 a view model and a MutableStateHolder, 2 an ActionHandler and an
        // Album, and any other id an ActionHandler and a LocalMedia. A wrong pairing fails with
        // ClassCastException only when invoked.
        switch (this.id) {
            case 0:
                return ImageLocalScreenKt$ImageLocalScreen$8$2.loadMedia((ImageLocalViewModel) this.first, (Context) this.second);
            case 1:
                return ImageLocalScreenKt.onStateChanged((ImageLocalViewModel) this.first, (MutableStateHolder) this.second);
            case 2:
                return UIImageLocalKt.selectAlbum((ActionHandler) this.first, (Album) this.second);
            default:
                return UIImageLocalKt.selectMedia((ActionHandler) this.first, (LocalMedia) this.second);
        }
    }
}
