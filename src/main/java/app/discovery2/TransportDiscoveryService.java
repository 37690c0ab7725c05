/*
 * Holds a transport's name and channel id, keeps the context and listener passed to attach, and
 * hands them to ServiceStopper.stopExplorer when stopped. stop passes null values if attach has
 * not been called.
 */
package app.discovery2;

import app.core.ContextHolder;

import lifecycle.ServiceStopper;
import protocol.ExplorerListener;
import support.StatusEvent;

import java.util.HashMap;

public final class TransportDiscoveryService extends DiscoveryServiceBase {
  /**
   * Filled once when the class loads.
   */
  public static final HashMap TRANSPORT_CHANNELS = new HashMap();

  static {
    TRANSPORT_CHANNELS.put("inet", "icinet");
    TRANSPORT_CHANNELS.put("cloud", "ictcomm");
  }

  public ContextHolder registry;
  public ExplorerListener listener;
  public final String name;
  public final String channel;

  /**
   * Creates an instance of TransportDiscoveryService.
   * @param transportName The name returned by getName().
   * @param channel The channel ID returned by getChannelId().
   */
  public TransportDiscoveryService(String transportName, String channel) {
    name = transportName;
    this.channel = channel;
  }

  @Override
  public final void onStatusChanged(StatusEvent event) {
    // Only a disabled status acts: it stops the service. An enabled status does nothing.
    if (!event.enabled) {
      stop();
    }
  }

  @Override
  public final String getChannelId() {
    return channel;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final void attach(ContextHolder registry, ExplorerListener listener) {
    this.registry = registry;
    this.listener = listener;
  }

  @Override
  public final void stop() {
    ServiceStopper.stopExplorer(this, registry, listener);
  }
}
