/*
 * Holds one shared FillSpec value, a field-free subclass of PlayerError.
 */
package app.color;

public final class FillSpec extends PlayerError {
    public static final FillSpec instance = new FillSpec();
}
