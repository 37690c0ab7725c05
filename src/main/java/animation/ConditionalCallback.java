/*
 * Pairs a callback with an enabled flag, both fixed at construction.
 */
package animation;

public final class ConditionalCallback {
    public final xb.n_2 callback;
    public final boolean enabled;

    public ConditionalCallback(boolean enabled, xb.n_2 callback) {
        this.enabled = enabled;
        this.callback = callback;
    }
}
