/*
 * Immutable value that pairs a drawable with whether it came from cache, its data source and its
 * key. The constructor sets all four fields once.
 */
package app.pipeline;

import android.graphics.drawable.Drawable;

import decode.DataSource;

public final class DrawableResult {
    public final Drawable drawable;
    public final boolean isCached;
    public final DataSource source;
    public final String key;

    public DrawableResult(
            Drawable drawable,
            boolean isCached,
            DataSource source,
            String key
    ) {
        this.drawable = drawable;
        this.isCached = isCached;
        this.source = source;
        this.key = key;
    }
}
