/*
 * Immutable holder that pairs a Float value, kept as Object, with its ValueInfo.
 */
package app.holder;

import app.value.ValueInfo;

public final class FloatResult {
    public final Object value;
    public final ValueInfo info;

    public FloatResult(Float value, ValueInfo roundedCorner) {
        this.value = value;
        this.info = roundedCorner;
    }
}
