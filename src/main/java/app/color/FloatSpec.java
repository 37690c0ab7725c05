/*
 * Wraps a single float value as a subclass of PlayerError.
 */
package app.color;

public final class FloatSpec extends PlayerError {
    public final float value;

    public FloatSpec(float value) {
        this.value = value;
    }
}
