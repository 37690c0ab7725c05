/*
 * Contract for a component that reports whether it is active and can be shut down.
 */
package network;

public interface Lifecycle {
    boolean isActive();
    void shutdown();
}
