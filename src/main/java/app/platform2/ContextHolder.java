/*
 * Mutable holder that passes an Android Context as a PlayerError.
 */
package app.platform2;

import android.content.Context;

public final class ContextHolder implements PlayerError {
    public Context context;
}
