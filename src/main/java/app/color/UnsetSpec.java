/*
 * Holds one shared UnsetSpec value, a field-free subclass of PlayerError.
 */
package app.color;

public final class UnsetSpec extends PlayerError {
    public static final UnsetSpec instance = new UnsetSpec();
}
