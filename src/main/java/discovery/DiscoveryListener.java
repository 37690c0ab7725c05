/*
 * Callbacks for a discovery failure and for each player that appears or is lost.
 */
package discovery;

public interface DiscoveryListener {
    void discoveryFailure();
    void playerDiscovered(DiscoveredPlayer player);
    void playerLost(DiscoveredPlayer player);
}
