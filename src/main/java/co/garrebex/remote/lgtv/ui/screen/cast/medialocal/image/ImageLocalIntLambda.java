/*
 * Maps an Integer index to a key through one of two keyForIndex functions chosen by id. obj must
 * be a non-null Integer, or unboxing fails.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import functions.ActionHandler;

public final class ImageLocalIntLambda implements ActionHandler {
    public final int id;

    public ImageLocalIntLambda(int id) {
        this.id = id;
    }

    @Override // functions.ActionHandler
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return ImageLocalScreenKt$ImageLocalScreen$8$2.keyForIndex(((Integer) obj).intValue());
            default:
                return UIImageLocalKt.keyForIndex(((Integer) obj).intValue());
        }
    }
}
