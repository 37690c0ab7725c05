/*
 * Lookup contract for resolving many results from an f_2 config and a block, or one from a key and
 * options.
 */
package scopes;

import java.util.Collection;

import scopes.f_2;

public interface ResolverSource {
    Collection resolveAll(f_2 config, xb.k block);

    Nb.h_2 resolveOne(mc.e_2 k, Vb.a_2 options);
}
