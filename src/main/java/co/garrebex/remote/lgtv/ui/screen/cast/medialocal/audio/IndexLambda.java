/*
 * Single-argument callback that unboxes its argument to int. It returns indexKey of that int for
 * variant 0, or UIAudioLocalKt.itemKey for any other variant. A null argument throws
 * NullPointerException on unboxing.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

public final class IndexLambda implements xb.k {
    public final int variant;

    public IndexLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        int intValue = (Integer) obj;
        switch (variant) {
            case 0:
                return ListAudioBottomKt$ListAudioBottom$1$2.indexKey(intValue);
            default:
                return UIAudioLocalKt.itemKey(intValue);
        }
    }
}
