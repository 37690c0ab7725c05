/*
 * Singleton flag set whose bits are f_2.k with the bits of f_2.j and f_2.i cleared.
 */
package scopes;

import scopes.f_2;

public final class AllFlagsSet extends FlagSet {
    public static final AllFlagsSet INSTANCE = new AllFlagsSet();
    public static final int ALL_BITS;

    static {
        int k = f_2.k;
        int i = f_2.i;
        // For example, if k = 0b1111, i = 0b0001 and j = 0b0010, the result is 0b1100.
        ALL_BITS = ~(f_2.j | i) & k;
    }

    @Override // scopes.FlagSet
    public final int getBits() {
        return ALL_BITS;
    }
}
