package app.discovery2;

import filter.DiscoveryFilter;
import app.device2.UserListener;

import java.util.ArrayList;

/** A filter and callback waiting for their explorers to complete a search. */
public final class DiscoveryRequest {
  public DiscoveryFilter filter;
  /**
   * Explorer ids still searching for this request. When the list empties, the request is complete
   * and its callback gets event 2.
   */
  public ArrayList activeExplorerIds;
  public UserListener callback;
}
