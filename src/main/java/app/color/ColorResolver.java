/*
 * Looks up a color resource id through Context.getColor, exposed through one shared instance.
 */
package app.color;

import android.content.Context;

public final class ColorResolver {
    public static final ColorResolver instance = new ColorResolver();

    public final int resolveColor(Context context, int resId) {
        return context.getColor(resId);
    }
}
