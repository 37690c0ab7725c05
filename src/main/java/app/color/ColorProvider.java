/*
 * Declares one method that turns an Android Context into a long color value.
 */
package app.color;

import android.content.Context;

public interface ColorProvider {
    long resolveColor(Context context);
}
