/*
 * Tracks discovery searches on the endpoint channel. Each filter built from a filter map is stored
 * in filterCache together with its callbacks and its latest service list, and notifyListeners
 * delivers that list through invokeCallback. startSearch and refreshSearch take the context lock,
 * then filterCache's monitor, then compute current matches with getServicesForFilter and
 * applyFilter. updateCachedServices rebuilds each filter's list from a batch of ServiceUpdate
 * records. Timed searches record explorer ids in refreshingExplorerIds and pending requests in
 * explorers, both guarded by refreshingExplorerIds' monitor; onSearchComplete drains them and
 * sends event 2 to each request that has no explorers left.
 */
package app.discovery2;

import app.core.ContextHolder;
import app.core.FilterResult;

import filter.DiscoveryFilter;
import support.Log2;
import support.TaskScheduler;
import invocation.InvocationTask;
import account.AccountActivationTask;
import rpc.IllegalLayerException;
import rpc.RequestProcessor;
import callbacks.ServiceAggregator;
import execution.ExecuteTask;
import androidx.mediarouter.app.i_2;
import platform.ServiceBase;
import common.DiscoveryKey;
import app.device2.DeviceInfo;
import app.device2.DeviceServices;
import protocol.EndpointService;
import protocol.ServiceDescription;
import protocol.ServiceHandler;
import app.device2.ServiceProcessor;
import protocol.ServiceResult;
import app.device2.UserListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;

public final class EndpointDiscoveryService extends ServiceBase implements ServiceHandler {
  public static final ServiceDescription ENDPOINT_CHANNEL = new ServiceDescription(
      "amzn.endpoint", 3, (short) 1);

  /**
   * One minute; the delay before the SearchTimeoutTask fires.
   */
  public static final int SEARCH_INTERVAL_MS = 60_000;
  /**
   * Passed with every callback registration to callbackCache.
   */
  public static final DiscoveryKey DISCOVERY_KEY =
      new DiscoveryKey(26);

  public final RegistrarService registrar;
  public final ServiceAggregator callbackCache;
  public final i_2 filterCache;

  /**
   * Explorer ids with a timed search in flight. Its monitor also guards explorers.
   */
  public final ArrayList refreshingExplorerIds = new ArrayList();
  /**
   * DiscoveryRequest entries still waiting for their explorers; read and changed only while
   * holding refreshingExplorerIds' monitor.
   */
  public final ArrayList explorers = new ArrayList();

  /**
   * The device that applyFilter compares candidates against through matchDevice.
   */
  public DeviceInfo localDevice;
  public Timer searchTimer = null;

  public EndpointDiscoveryService(
      RegistrarService registrar,
      ServiceAggregator callbackCache) {
    this.registrar = registrar;
    this.callbackCache = callbackCache;
    i_2 cache = new i_2(16, false);
    cache.c = new ConcurrentHashMap();
    cache.d = new ConcurrentHashMap();
    this.filterCache = cache;
  }

  /**
   * Copies explorerIds into the request's own list, so later removals by onSearchComplete do not
   * touch the caller's list.
   */
  public static void registerExplorer(
      EndpointDiscoveryService instance,
      DiscoveryFilter filter,
      UserListener callback,
      ArrayList explorerIds) {
    synchronized (instance.refreshingExplorerIds) {
      ArrayList explorers = instance.explorers;
      DiscoveryRequest newExplorer = new DiscoveryRequest();
      newExplorer.activeExplorerIds = new ArrayList();
      newExplorer.filter = filter;
      newExplorer.callback = callback;
      newExplorer.activeExplorerIds.addAll(explorerIds);
      explorers.add(newExplorer);
    }
  }

  /**
   * Schedules a search timeout that fires once after SEARCH_INTERVAL_MS,
   * replacing any previously scheduled one.
   */
  public static void scheduleSearchTimeout(final EndpointDiscoveryService instance) {
    // Cancelling the old timer leaves at most one pending timeout; each call starts a new Timer
    // thread.
    if (instance.searchTimer != null) {
      instance.searchTimer.cancel();
    }
    instance.searchTimer = new Timer("ServiceDiscoveryTimer");
    instance.searchTimer.schedule(new SearchTimeoutTask(instance, 0), SEARCH_INTERVAL_MS);
    Log2.debug("EndpointDiscoveryService",
        String.format("scheduled search complete, %d", SEARCH_INTERVAL_MS), null);
  }

  /**
   * Removes only the first entry whose device uuid equals uuid and returns it, or null when there
   * is none. For example, with uuid "x" and list [A(x), B(y), C(x)], it returns A and leaves [B,
   * C]. uuid must not be null.
   */
  public static ServiceResult removeServiceById(String uuid, ArrayList list) {
    for (int i = 0, size = list.size(); i < size; i++) {
      ServiceResult service = (ServiceResult) list.get(i);
      if (uuid.equals(service.device.uuid)) {
        return (ServiceResult) list.remove(i);
      }
    }
    return null;
  }

  @Override
  public final RequestProcessor newRequest() {
    // Requests created here are handled by this service through the handler field.
    ServiceProcessor handler = new ServiceProcessor(1);
    handler.handler = this;
    return handler;
  }

  @Override
  public final Object asObject() {
    return this;
  }

  @Override
  public final Class[] getRequiredClasses() {
    return new Class[] { EndpointService.class };
  }

  @Override
  public final ServiceDescription getChannel() {
    return ENDPOINT_CHANNEL;
  }

  public final void registerCallback(UserListener callback) {
    try {
      // An IllegalArgumentException is only logged, so startSearch still caches the callback and
      // runs the search.
      callbackCache.addCallback(callback, DISCOVERY_KEY, EndpointService.class);
    } catch (IllegalArgumentException e) {
      Log2.warn("EndpointDiscoveryService", "Illegal add listener argument: "
          + Log2.callbackToString(callback) + " Reason:" + e.getMessage(), null);
    }
  }

  /**
   * Starts a new search given a filter map and a callback.
   *
   * The listeners of the filter are invoked immediately with the services
   * currently matching it.
   * @param filterMap        A filter map object to be used for this search.
   * @param callback         Callback to be invoked for the filter.
   */
  public final void startSearch(HashMap filterMap, UserListener callback) {
    if (filterMap == null) {
      throw new IllegalArgumentException("filter cannot be null.");
    } else if (callback == null) {
      throw new IllegalArgumentException("callback cannot be null.");
    }

    // Lock order is the context lock, then filterCache. refreshSearch takes them in the same
    // order.
    synchronized (((ContextHolder) registrar.discoveryManager.context).lock) {
      synchronized (filterCache) {
        DiscoveryFilter filter = new DiscoveryFilter(filterMap);
        List callbacks = (List) ((ConcurrentHashMap) filterCache.c).get(filter);
        // A missing callback list counts as empty, so a callback is registered only once per
        // filter.
        if (!(callbacks == null ? Collections.emptyList() : callbacks).contains(callback)) {
          registerCallback(callback);
          filterCache.m(filter, callback);
        }
        updateAnyAccountSearch(filter);
        turnOnTimedSearch(filter, callback);
        // Notification happens even for a callback that was already known, and it reaches every
        // listener of the filter, not only the new one.
        notifyListeners(filter, getServicesForFilter(filter));
      } // end synchronized filterCache
    } // end synchronized state
  } // startSearch()

  public final void onSearchComplete(String explorerId) {

    ArrayList completedExplorers = new ArrayList();

    synchronized (refreshingExplorerIds) {
      // A null id means every explorer finished; it clears all request lists but leaves
      // refreshingExplorerIds as it is. An id that is not in flight, such as a repeated
      // completion, returns here without effect.
      if (explorerId == null || refreshingExplorerIds.remove(explorerId)) {
        // Correct explorerId;
      } else {
        return;
      }

      Log2.debug("EndpointDiscoveryService",
          String.format("searchComplete with %s, refreshingExplorerIds is now: %s",
          explorerId, refreshingExplorerIds), null);

      for (Iterator it = explorers.iterator(); it.hasNext(); ) {
        DiscoveryRequest explorer = (DiscoveryRequest) it.next();
        if (explorerId == null) {
          explorer.activeExplorerIds.clear();
        } else {
          explorer.activeExplorerIds.remove(explorerId);
        }

        Log2.debug("EndpointDiscoveryService",
            String.format("updated activeExplorerIds to %s for filter %s",
            explorer.activeExplorerIds, explorer.filter), null);

        // A request is complete once its list is empty. It is removed through the iterator so the
        // loop can continue.
        if (explorer.activeExplorerIds.isEmpty()) {
          completedExplorers.add(explorer);
          it.remove();
        }
      }
    }

    // Completion callbacks, with event 2 and no services, run after the monitor has been released.
    for (Iterator it = completedExplorers.iterator(); it.hasNext(); ) {
      DiscoveryRequest explorer = (DiscoveryRequest) it.next();
      invokeCallback(explorer.callback,
          explorer.filter,
          2,
          null);
    }
  }

  /**
   * Retrieves all services that match the filter.
   *
   * @param filter A filter map object to be used for this search.
   */
  public final List getServicesForFilter(DiscoveryFilter filter) {
    String key = filter.getServiceId();
    // A filter with no service id matches nothing, and no connectivity check is made.
    if (Log2.isNullOrEmpty(key)) {
      return Collections.emptyList();
    }
    ContextHolder context = (ContextHolder) registrar.discoveryManager.context;
    ArrayList devices;

    synchronized (context.lock) {
      devices = ((ServiceAggregator) context.aggregator).findServices(key);
    }

    ArrayList services = new ArrayList();
    ArrayList devicesWhichPassFilter = new ArrayList();
    for (Iterator i = devices.iterator(); i.hasNext(); ) {
      DeviceServices deviceServices = (DeviceServices) i.next();
      DeviceInfo deviceInfo = deviceServices.device;
      // Only the first description of each device is reported, so every DeviceServices must carry
      // at least one service.
      ServiceDescription sd = (ServiceDescription) deviceServices.services.get(0);

      // Passing no exclusions and fromCache false means remainingTransports stays unset.
      FilterResult result = applyFilter(filter, deviceInfo, Collections.emptyList(), false);
      if (FilterResult.passes(result)) {
        Log2.debug("EndpointDiscoveryService", String.format("getServicesForFilter: adding: Device: %s, "
            + "Description: %s, channel: %s",
            Log2.deviceToString(deviceInfo), sd, (List) result.channels), null);
        services.add(new ServiceResult(deviceInfo, sd, (List) result.channels));
        // A device is checked once even if it appears in several entries.
        if (!devicesWhichPassFilter.contains(deviceInfo)) {
          devicesWhichPassFilter.add(deviceInfo);
        }
      } else {
        Log2.debug("EndpointDiscoveryService",
            "getServicesForFilter: did not pass filter, uuid=" + deviceInfo.uuid, null);
      }
    }
    try {
      // A failed check is logged, and the matched services are still returned.
      registrar.verifyConnectivity(devicesWhichPassFilter);
    } catch (IllegalLayerException e) {
      Log2.error("EndpointDiscoveryService", "Exception in verifying connectivity with registrar", e);
    } // end catch
    return services;
  } // getServicesForFilter()

  public final void invokeCallback(UserListener callback, DiscoveryFilter filter, int event,
                              List services) {
    // The device refresh below is applied to the copy; the original callback goes into the task
    // and is what removeCallback receives.
    UserListener sCallback = callback.deepCopy();

    // Use the registrar's current record of the callback's device when it has one.
    DeviceInfo device = Log2.findDevice(sCallback.device.uuid);
    // When the registrar does not know the device, the copy keeps the device it already had.
    if (device == null) {
      Log2.debug("WhisperLinkUtil", "Cannot refresh device " + Log2.deviceToString(sCallback.device)
          + " as it is not present in Registrar.", null);
    } else {
      sCallback.device = device;
    }

    InvocationTask task = new InvocationTask(this, event, sCallback, filter, services, callback);
    ServiceAggregator callbackCache = this.callbackCache;

    // 1: dispatched, 2: rejected by the executor, 3: no callback data.
    int result;
    // Without callback data for the copy, nothing is dispatched. An executor that rejects the task
    // only leads to a warning.
    CallbackData rp = callbackCache.getCallbackData(sCallback);
    if (rp != null) {
      try {
        rp.executor.execute(
            new ExecuteTask(callbackCache, sCallback, task, rp, 3));
        result = 1;
      } catch (RejectedExecutionException e) {
        Log2.info("CallbackConnectionCache",
            "couldn't invoke callback on executor. reason: " + e.getMessage(), null);
        result = 2;
      }
    } else {
      Log2.info("CallbackConnectionCache", "No callback data found when trying to invoke callback: "
          + Log2.callbackToString(sCallback), null);
      result = 3;
    }

    if (result == 3) {
      // A callback with no callback data is dropped from this filter, which may also unregister it
      // from callbackCache.
      removeCallback(filter, callback);
    } else if (result == 2) {
      Log2.warn("EndpointDiscoveryService", "RejectedExecutionException when invokeCachedCallbackForDevice for "
          + Log2.callbackToString(callback), null);
    }
  }

  public final FilterResult applyFilter(
      DiscoveryFilter filter, DeviceInfo device, List excludedTransports, boolean fromCache) {
    // A rejection returns a fresh FilterResult(5) with nothing else set. With allowCloud, a device
    // is rejected only when it lacks a "cloud" route and matchDevice is not 1337. sameAccountOnly
    // is checked only when allowCloud is false.
    if (filter.allowCloud) {
      if ((filter.allowCloud && !device.routes.containsKey("cloud"))
          && (1337 != Log2.matchDevice(device, localDevice))) {
        return new FilterResult(5);
      }
    } else if (filter.sameAccountOnly) {
      if (1337 != Log2.matchDevice(device, localDevice)) {
        return new FilterResult(5);
      }
    }

    List filterChannels = DiscoveryFilter.parseChannels((String) filter.filterMap.get("Channels"));

    ArrayList transports;
    // With no channel list in the filter, every route of the device is a transport, in the map's
    // key order.
    if (filterChannels.isEmpty()) {
      transports = new ArrayList(device.routes.keySet());
    } else {
      // Move the first filter channel the device supports to the front.
      transports = new ArrayList(filterChannels);

      // Walking backwards keeps the indexes that are still to be visited valid after remove(i).
      for (int i = transports.size() - 1; i >= 0; i--) {
        if (!device.routes.containsKey(transports.get(i))) {
          transports.remove(i);
        }
      }

      // For example, with filter channels [a, b, c] and device routes {b, c}, transports become
      // [b, c] and the channels become [b, a, c]. Unsupported channels stay in the channel list.
      if ((filterChannels.size() > 1) && (!transports.isEmpty())) {
        filterChannels.remove(transports.get(0));
        filterChannels.add(0, transports.get(0));
      }
    }

    FilterResult result = new FilterResult(5);
    result.matched = true;
    // channels keeps the filter's order with one entry moved to the front; transports holds only
    // routes the device has.
    result.channels = filterChannels;
    // list in default order
    result.transports = transports;

    // remainingTransports is the transports minus the excluded ones: transports [b, c] with [c]
    // excluded leaves [b]. Callers read it only when fromCache is true.
    if (fromCache) {
      // list with removed active channels.
      result.remainingTransports = new ArrayList(transports);
      for (int i = ((List) result.remainingTransports).size() - 1; i >= 0; i--) {
        if (excludedTransports.contains(((List) result.remainingTransports).get(i))) {
          ((List) result.remainingTransports).remove(i);
        }
      }
    }

    return result;
  }

  /**
   * Updates the cached services for the filters and notifies their
   * listeners when something changed.
   */
  public final void updateCachedServices(ArrayList updates) {
    // Each cached filter is processed on its own copy of the stored list, and nothing is stored
    // until notifyListeners runs.
    synchronized (filterCache) {
      for (Iterator it = ((ConcurrentHashMap) filterCache.c).keySet().iterator(); it.hasNext(); ) {
        DiscoveryFilter filter = (DiscoveryFilter) it.next();

        ArrayList services = new ArrayList();
        services.addAll((List) ((ConcurrentHashMap) filterCache.d).get(filter));
        ArrayList additionalServices = new ArrayList();

        boolean modified = false;
        for (Iterator i2 = updates.iterator(); i2.hasNext(); ) {
          ServiceUpdate update = (ServiceUpdate) i2.next();
          Map removedServices = update.removedServices != null
              ? update.removedServices
              : Collections.emptyMap();
          // A removal of the filter's service takes precedence: the device's entry is dropped and
          // the rest of that update is ignored.
          if (removedServices.containsKey(filter.getServiceId())) {
            modified |= (null != removeServiceById(update.deviceServices.device.uuid, services));
            continue;
          }

          Map addedServices = update.addedServices != null
              ? update.addedServices
              : Collections.emptyMap();
          ServiceDescription d = (ServiceDescription) addedServices.get(filter.getServiceId());
          // The service was not added by this update. The update is used only if the device
          // changed, has active channels, or changed this service.
          if (d == null) {
            List activeChannels = update.activeChannels != null
                ? update.activeChannels
                : Collections.emptyList();
            Map changedServices = update.changedServices != null
                ? update.changedServices
                : Collections.emptyMap();
            if (!update.deviceChanged && activeChannels.isEmpty()
                && !changedServices.containsKey(filter.getServiceId())) {
              continue;
            }

            // The description comes from the device's current services. An update whose device no
            // longer lists the service is skipped.
            for (Iterator f = update.deviceServices.services.iterator();
                f.hasNext(); ) {
              ServiceDescription desResult = (ServiceDescription) f.next();
              if (desResult.serviceId.equals(filter.getServiceId())) {
                d = desResult;
                break;
              }
            }
            if (d == null) {
              continue;
            }

            // The old entry is removed first; fromCache records that the device was already
            // listed, so the active channels are treated as exclusions.
            ServiceResult existing =
                removeServiceById(update.deviceServices.device.uuid, services);
            modified |= (null != existing);

            DeviceInfo device = update.deviceServices.device;
            boolean fromCache = existing != null;
            FilterResult result =
                applyFilter(filter, device, activeChannels, fromCache);
            if (!FilterResult.passes(result)) {
              continue;
            }

            ServiceResult resultService =
                new ServiceResult(update.deviceServices.device, d, (List) result.channels);
            // A device that was already listed goes to additionalServices when its active channels
            // excluded all of its transports or when this service changed. Otherwise it returns to
            // services.
            if (fromCache) {
              if (((List) result.remainingTransports).isEmpty()) {
                additionalServices.add(resultService);
              } else {
                if (changedServices.containsKey(filter.getServiceId())) {
                  additionalServices.add(resultService);
                } else {
                  services.add(resultService);
                }
              }
            } else {
              services.add(resultService);
            }
          } else {
            DeviceInfo device = update.deviceServices.device;
            List activeChannels = update.activeChannels != null
                ? update.activeChannels
                : Collections.emptyList();
            // A newly added service is filtered fresh, with no exclusions.
            FilterResult result = applyFilter(filter, device, activeChannels, false);
            if (!FilterResult.passes(result)) {
              continue;
            }
            services.add(new ServiceResult(update.deviceServices.device, d, (List) result.channels));
          }
          // Any update that reaches this point marks the filter as modified, even if the new entry
          // equals the old one.
          modified = true;
        }

        // Notify if necessary.
        if (modified) {
          // Additional services cause two notifications. For example, services [A] and additional
          // [B] send [A] first and then [A, B]. The copy keeps the first list from changing when B
          // is appended.
          if (!additionalServices.isEmpty()) {
            ArrayList modifiedActiveServices = new ArrayList();
            modifiedActiveServices.addAll(services);
            notifyListeners(filter, modifiedActiveServices);
            services.addAll(additionalServices);
          }

          notifyListeners(filter, services);
        }
      } // end looping over all filters.
    }
  }

  public final void notifyListeners(DiscoveryFilter filter, List services) {
    i_2 filterCache = this.filterCache;
    ((ConcurrentHashMap) filterCache.d).put(filter, services);
    List listeners = (List) ((ConcurrentHashMap) filterCache.c).get(filter);
    if (listeners == null) {
      listeners = Collections.emptyList();
    }

    if (listeners.isEmpty()) {
      Log2.warn("EndpointDiscoveryService", "There is no callback for filter:" + filter, null);
    } else {
      Log2.debug("EndpointDiscoveryService", String.format("Listener count for %s is %d", filter,
          listeners.size()), null);

      for (Iterator it = listeners.iterator(); it.hasNext(); ) {
        UserListener callback = (UserListener) it.next();
        // Each listener receives event 1 with the full current list.
        invokeCallback(callback, filter, 1,
            services);
      }
    }
  }

  /**
   * Refreshes a known timed search for this filter and callback.
   */
  public final boolean refreshSearch(HashMap filterMap, UserListener callback) {
    Log2.info("EndpointDiscoveryService", String.format("refresh: %s", filterMap), null);
    if (filterMap == null) {
      throw new IllegalArgumentException("filter cannot be null.");
    } else if (callback == null) {
      throw new IllegalArgumentException("callback cannot be null.");
    }

    // Only timed searches are refreshed.
    DiscoveryFilter filter = new DiscoveryFilter(filterMap);
    boolean isTimedSearch = false;
    // A search is timed when its map has a "Proximity" key or lists active transports, which is
    // the same test turnOnTimedSearch uses. Other searches return false without touching any
    // state.
    if (filter.filterMap.containsKey("Proximity")) {
      isTimedSearch = true;
    } else {
      List activeTransports = filter.getActiveTransports();
      if (!(activeTransports == null || activeTransports.isEmpty())) {
        isTimedSearch = true;
      }
    }
    if (!isTimedSearch) {
      Log2.debug("EndpointDiscoveryService", "Skip refresh. Not a timed search", null);
      return false;
    }

    synchronized (((ContextHolder) registrar.discoveryManager.context).lock) {
      synchronized (filterCache) {
        List listeners = (List) ((ConcurrentHashMap) filterCache.c).get(filter);
        if (listeners == null) {
          listeners = Collections.emptyList();
        }
        // Only a known filter and callback pair is refreshed. The stored list is dropped and then
        // replaced by notifyListeners, and every listener of the filter is notified.
        if (listeners.contains(callback)) {
          ((ConcurrentHashMap) filterCache.d).remove(filter);
          turnOnTimedSearch(filter, callback);
          notifyListeners(filter, getServicesForFilter(filter));
          return true;
        } else {
          Log2.debug("EndpointDiscoveryService", "Skip refresh. Do not know the filter/callback", null);
          return false;
        }
      } // end synchronized filterCached
    } // end synchronized state
  } // end refreshSearch

  public final void removeCallback(DiscoveryFilter filter, UserListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException("callback cannot be null.");
    }
    synchronized (filterCache) {
      // After the filter's change, every filter's callback list is scanned. The listener is
      // unregistered from callbackCache only when no filter still holds it.
      filterCache.D(filter, listener);

      Iterator it = ((ConcurrentHashMap) filterCache.c).values().iterator();
      boolean found = false;
      while (it.hasNext()) {
        List callbacks = (List) it.next();
        if (callbacks.contains(listener)) {
          found = true;
          break;
        }
      }
      if (!found) {
        try {
          callbackCache.removeCallback(listener);
        } catch (IllegalArgumentException e) {
          Log2.warn("EndpointDiscoveryService", "Illegal remove listener argument: "
              + Log2.callbackToString(listener) + " Reason:" + e.getMessage(), null);
        } // end all callbacks adjusted
      }
    }

    // Pending requests for this filter whose callback matches are dropped, so onSearchComplete
    // sends them no completion.
    synchronized (refreshingExplorerIds) {
      for (Iterator i = explorers.iterator(); i.hasNext(); ) {
        DiscoveryRequest request = (DiscoveryRequest) i.next();
        if ((request.filter.equals(filter)) && (listener.matches(request.callback))) {
          i.remove();
        }
      }
    }
  }

  /**
   * Turns on the any account search when a cached filter is not restricted to the same account,
   * unless the filter's channels include none of the any account channels.
   */
  public final void updateAnyAccountSearch(DiscoveryFilter filter) {
    List channels = DiscoveryFilter.parseChannels(
        (String) filter.filterMap.get("Channels"));
    Log2.debug("FilterMatcher", String.format(
        "isActiveSearchOnly gets channels: %s", channels), null);
    // When the filter names channels, none of which is an any account channel, no task is
    // submitted. A missing or empty channel list goes on to the scan.
    if (!(channels == null || channels.isEmpty())) {
      if (!channels.removeAll(DiscoveryFilter.ANY_ACCOUNT_CHANNELS)) {
        Log2.debug("EndpointDiscoveryService", "skip passive all account search: " + filter, null);
        return;
      }
    }

    boolean anyAccountSearch = false;
    i_2 filterCache = this.filterCache;
    // The scan covers every cached filter, not only this one. A task is submitted only when one of
    // them is not same-account-only.
    synchronized (filterCache) {
      Iterator it = ((ConcurrentHashMap) filterCache.c).keySet().iterator();
      while (it.hasNext()) {
        DiscoveryFilter f = (DiscoveryFilter) it.next();
        if (!f.sameAccountOnly) {
          anyAccountSearch = true;
          break;
        }
      }
    }

    Log2.debug("EndpointDiscoveryService", "turnOnAnyAccountSearch, any account: " + anyAccountSearch, null);
    if (anyAccountSearch) {
      TaskScheduler.submit(new AccountActivationTask(this, anyAccountSearch),
          "EndpointDiscoveryService_acctOn");
    }
  }

  public final void turnOnTimedSearch(DiscoveryFilter filter, UserListener callback) {
    List activeTransports = null;
    boolean isTimedSearch = filter.filterMap.containsKey("Proximity")
        ? true
        : ((activeTransports = filter.getActiveTransports()) != null) && (!activeTransports.isEmpty());
    activeTransports = filter.getActiveTransports();
    Log2.debug("EndpointDiscoveryService", String.format(
        "turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s",
        filter, isTimedSearch, activeTransports), null);

    // When a search has "Proximity" but no active transports, explorerIds is empty and the task is
    // still submitted.
    if (isTimedSearch || (activeTransports != null && !activeTransports.isEmpty())) {
      if ((activeTransports == null) || (activeTransports.isEmpty())) {
        activeTransports = Collections.emptyList();
      } else {
        List decodedFt = new ArrayList(activeTransports.size());
        for (Iterator it = activeTransports.iterator(); it.hasNext(); ) {
          String channelId = (String) it.next();
          // Each active transport is converted to an explorer id before it is tracked.
          String decodedChannelId = Log2.toExplorerId(channelId);
          decodedFt.add(decodedChannelId);
        }
        activeTransports = decodedFt;
      }

      ArrayList explorerIds = new ArrayList(activeTransports);
      synchronized (refreshingExplorerIds) {
        for (Iterator i = explorerIds.iterator(); i.hasNext(); ) {
          String explorerId = (String) i.next();
          // Ids already in flight are not added twice, but the task still receives every id of
          // this filter.
          if (!refreshingExplorerIds.contains(explorerId)) {
            refreshingExplorerIds.add(explorerId);
          } // Already found for current filter, skip.
        }
      }

      TaskScheduler.submit(
          new ExecuteTask(
              this, explorerIds, filter, callback, 4),
          "EndpointDiscoveryService_tmdOn");
    }
  }
} // discovery service
