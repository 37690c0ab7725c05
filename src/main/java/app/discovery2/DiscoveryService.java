package app.discovery2;

import app.core.ContextHolder;

import protocol.ExplorerListener;
import support.StatusEvent;

/**
 * Contract for a transport discovery service.
 */
public interface DiscoveryService {

  /**
   * Returns the channel ID of the service.
   */
  String getChannelId();

  /**
   * Returns the name of the service.
   */
  String getName();

  /**
   * Supplies the context and listener used by the service.
   */
  void attach(ContextHolder context, ExplorerListener listener);

  /**
   * Releases what attach supplied.
   */
  void detach();

  /**
   * Notification that a status changed.
   */
  void onStatusChanged(StatusEvent event);

  /**
   * Notifies the service that a reset happened.
   */
  void onReset();

  /**
   * Notifies the service that the network changed.
   */
  void onNetworkChanged();

  /**
   * Stops the discovery service.
   */
  void stop();

  /**
   * Pauses discovery; resume continues it.
   */
  void pause();

  void resume();

  /**
   * Requests a fresh discovery pass.
   */
  void refresh();
}
