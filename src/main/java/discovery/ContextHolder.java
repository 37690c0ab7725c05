/*
 * Holds one mutable Android Context reference for the code that shares this object.
 */
package discovery;

import android.content.Context;

public final class ContextHolder {
    public Context context;
}
