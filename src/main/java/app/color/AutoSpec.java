/*
 * Holds one shared AutoSpec value, a field-free subclass of PlayerError.
 */
package app.color;

public final class AutoSpec extends PlayerError {
    public static final AutoSpec instance = new AutoSpec();
}
