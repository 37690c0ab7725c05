/*
 * Mutable holder with position starting at 0 and capacity starting at 4096, plus a final limit
 * copied from ErrorListener.defaultLimit.
 */
package app.buffer;

import errors.ErrorListener;

public final class BufferConfig {
    public int position = 0;
    public int capacity = 4096;
    public final int limit = ErrorListener.defaultLimit;
}
