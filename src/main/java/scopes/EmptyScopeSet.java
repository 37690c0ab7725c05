/*
 * Singleton o_2 whose key, ignored-key and optional-key getters each return the same shared
 * ib.x_2.b set.
 */
package scopes;

import ib.x_2;

import java.util.Set;

import scopes.o_2;

public final class EmptyScopeSet extends o_2 {
    public static final EmptyScopeSet INSTANCE = new EmptyScopeSet();

    @Override // wc.o_2
    public final Set getKeys() {
        return x_2.b;
    }

    @Override // wc.o_2
    public final Set getIgnoredKeys() {
        return x_2.b;
    }

    @Override // wc.o_2
    public final Set getOptionalKeys() {
        return x_2.b;
    }
}
