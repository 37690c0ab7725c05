/*
 * Stores everything needed to load one image later, from either a String or a Uri. When invoked
 * with a Y.o_2 and an Integer, it runs the matching ImageUtilKt loader.
 */
package co.garrebex.remote.lgtv.util;

import H0.l_2;

import android.net.Uri;

import k0.o_2;

import r0.S_2;

import xb.n_2;

public final class ImageLoaderLambda implements n_2 {
    /**
     * Set to 0 by the String constructor and to 1 by the Uri constructor, and never changed. The
     * cast of source in each branch therefore always matches what was stored.
     */
    public final int kind;
    public final l_2 placeholder;
    public final int height;
    public final o_2 loader;
    public final int size;
    public final S_2 style;
    public final int width;
    /**
     * Typed Comparable so one field can hold either a String or a Uri, both of which implement it.
     */
    public final Comparable source;

    public ImageLoaderLambda(String str, o_2 layoutModifier, S_2 shape, int i, l_2 photoPlayer, int i2, int i3) {
        this.kind = 0;
        this.source = str;
        this.loader = layoutModifier;
        this.style = shape;
        this.size = i;
        this.placeholder = photoPlayer;
        this.width = i2;
        this.height = i3;
    }

    public ImageLoaderLambda(o_2 layoutModifier, Uri uri, S_2 shape, int i, l_2 photoPlayer, int i2, int i3) {
        this.kind = 1;
        this.loader = layoutModifier;
        this.source = uri;
        this.style = shape;
        this.size = i;
        this.placeholder = photoPlayer;
        this.width = i2;
        this.height = i3;
    }

    @Override // xb.n_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Y.o_2 composer = (Y.o_2) obj;
                int changed = ((Integer) obj2).intValue();
                // The two loaders take source and loader in opposite positions: the String call
                // puts the source first, while the Uri call puts the loader first.
                return ImageUtilKt.invokeLoadThumbnailAudioFromUrl((String) this.source, this.loader, this.style, this.size, this.placeholder, this.width, this.height, composer, changed);
            default:
                Y.o_2 composer2 = (Y.o_2) obj;
                int changed2 = ((Integer) obj2).intValue();
                return ImageUtilKt.invokeLoadImageFromUri(this.loader, (Uri) this.source, this.style, this.size, this.placeholder, this.width, this.height, composer2, changed2);
        }
    }
}
