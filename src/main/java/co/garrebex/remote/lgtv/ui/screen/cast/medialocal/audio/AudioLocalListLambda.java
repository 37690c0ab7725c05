/*
 * Stores two lists and four callbacks. When invoked with one argument, it casts that argument to
 * F.w_2 and forwards everything to UIAudioLocalKt.lazyColumnContent in constructor order. The
 * lists are held by reference, not copied.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import F.w_2;

import java.util.List;

public final class AudioLocalListLambda implements xb.k {
    public final List primaryItems;
    public final List secondaryItems;
    public final xb.a_2 callback;
    public final xb.n_2 itemCallback;
    public final xb.a_2 otherCallback;
    public final xb.k selectCallback;

    public AudioLocalListLambda(List primaryItems, List secondaryItems, xb.a_2 callback, xb.n_2 itemCallback, xb.a_2 otherCallback, xb.k selectCallback) {
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.callback = callback;
        this.itemCallback = itemCallback;
        this.otherCallback = otherCallback;
        this.selectCallback = selectCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an F.w_2 fails the cast with ClassCastException before
        // lazyColumnContent runs.
        return UIAudioLocalKt.lazyColumnContent(this.primaryItems, this.secondaryItems, this.callback, this.itemCallback, this.otherCallback, this.selectCallback, (w_2) obj);
    }
}
