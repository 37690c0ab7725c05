/*
 * Abstract bit provider whose toString gives the simple class name, for example "NoFlagsSet".
 */
package scopes;

public abstract class FlagSet {
    public abstract int getBits();

    public final String toString() {
        return getClass().getSimpleName();
    }
}
