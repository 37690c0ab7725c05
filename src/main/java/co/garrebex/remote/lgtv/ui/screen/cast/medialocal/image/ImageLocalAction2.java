/*
 * Adapts one of two no-argument actions on the local image screen to Action, chosen by id. A
 * single untyped target is cast to the type that action needs.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import functions.Action;

public final class ImageLocalAction2 implements Action {
    public final int id;
    public final Object target;

    public ImageLocalAction2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // functions.Action
    public final Object invoke() {
        // Only id 0 treats target as an ImageLocalViewModel and every other id casts it to Action,
        // so a mismatched target and id throw ClassCastException when invoked.
        switch (this.id) {
            case 0:
                return ImageLocalScreenKt$ImageLocalScreen$8$2.refreshMedia((ImageLocalViewModel) this.target);
            default:
                return ImageLocalScreenKt.invokeAction((Action) this.target);
        }
    }
}
