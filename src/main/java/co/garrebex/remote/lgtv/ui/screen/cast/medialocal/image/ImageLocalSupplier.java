/*
 * Runs one of two callbacks that take no captured values, onCancel for id 0 and onDismiss for any
 * other id, so instances differ only by id.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import functions.Action;

public final class ImageLocalSupplier implements Action {
    public final int id;

    public ImageLocalSupplier(int id) {
        this.id = id;
    }

    @Override // functions.Action
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ImageLocalScreenKt$ImageLocalScreen$8$2.onCancel();
            default:
                return ImageLocalScreenKt$ImageLocalScreen$8$2.onDismiss();
        }
    }
}
