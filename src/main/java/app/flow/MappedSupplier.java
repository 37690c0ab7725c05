/*
 * Supplier that takes another supplier's result on each invoke() and maps it. Kind 0 casts the
 * result to Iterable and passes it to ib.n_2.k1. Any other kind returns the inner scope of a
 * WrappedScope and returns any other value as it is.
 */
package app.flow;

import scopes.ScopeSpec;
import app.scope.WrappedScope;

public final class MappedSupplier implements xb.a_2 {
    public final int kind;
    public final xb.a_2 source;

    public MappedSupplier(int kind, xb.a_2 function0) {
        this.kind = kind;
        this.source = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ib.n_2.k1((Iterable) this.source.invoke());
            default:
                // A non-null result that is not a ScopeSpec fails the cast with
                // ClassCastException. A null result fails the instanceof test and is returned as
                // null.
                Object invoke = this.source.invoke();
                // Unwrap wrapped scopes, pass any other scope through unchanged
                return ((ScopeSpec) invoke) instanceof WrappedScope ? ((WrappedScope) ((ScopeSpec) invoke)).unwrap() : invoke;
        }
    }
}
