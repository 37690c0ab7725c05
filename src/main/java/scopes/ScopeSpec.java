/*
 * Extends ResolverSource with entry and spec collection for a key plus three key sets. SINGLETON
 * refers to DefaultHolder.INSTANCE.
 */
package scopes;

import java.util.Collection;
import java.util.Set;

public interface ScopeSpec extends ResolverSource {
    public static final DefaultHolder SINGLETON = DefaultHolder.INSTANCE;

    Collection collectEntries(mc.e_2 k, Vb.a_2 options);

    Collection collectSpecs(mc.e_2 k, Vb.a_2 options);

    Set getIgnoredKeys();

    Set getKeys();

    Set getOptionalKeys();
}
