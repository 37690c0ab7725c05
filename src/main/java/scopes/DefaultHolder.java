/*
 * Stateless singleton exposed as ScopeSpec.SINGLETON.
 */
package scopes;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
