/*
 * Singleton flag set whose bits are always 0.
 */
package scopes;

public final class NoFlagsSet extends FlagSet {
    public static final NoFlagsSet INSTANCE = new NoFlagsSet();

    @Override // scopes.FlagSet
    public final int getBits() {
        return 0;
    }
}
