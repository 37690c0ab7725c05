/*
 * Runs one lifecycle step of a JMDNS discovery manager: stopping it, starting or stopping a
 * search, or clearing one of two caches. Every step first checks the running flag on the shared
 * DiscoveryListener and, when it is false, only logs. The stop step is the one that sets the flag
 * back to false, after it has released the client and its registrations.
 */
package app.discovery3;

import discovery.DiscoveryListener;

import platform.Log2;

import registry.ServiceRegistry;

import app.discovery2.DeviceRegistry;
import app.discovery2.DiscoveryService;
import app.discovery2.RegistrarService;

import java.io.IOException;

/**
 * Runs one JMDNS manager command, selected by {@link #kind}.
 */
public final class JmdnsCommand implements Runnable {
    /**
     * 0 stops the manager, 1 starts a search, 2 stops a search and 3 clears the discovered cache.
     * Every other value, including negatives, clears the manager cache.
     */
    public final int kind;
    /**
     * Holds the running flag and the JmdnsManager that every branch casts and acts on.
     */
    public final DiscoveryListener manager;

    public JmdnsCommand(DiscoveryListener discoveryListener, int i) {
        this.kind = i;
        this.manager = discoveryListener;
    }

    @Override
    public final void run() {
        DiscoveryListener discoveryListener = this.manager;
        switch (this.kind) {
            case 0:
                // A stop while already stopped logs at info level, while the other kinds log an
                // error in the same situation.
                if (!discoveryListener.running) {
                    Log2.info("JmdnsManager", "Ignoring stop, already stopped.", null);
                } else {
                    JmdnsManager jmdnsManager = (JmdnsManager) discoveryListener.jmdnsManager;
                    jmdnsManager.pendingService = null;
                    jmdnsManager.pendingListener = null;
                    try {
                        // A failure here is logged and swallowed so that the client is still
                        // closed below.
                        jmdnsManager.client.unregisterAllServices();
                    } catch (Exception e) {
                        Log2.error("JmdnsManager", "failed unregistering service", e);
                    }
                    try {
                        Log2.info("JmdnsManager", "Stopping JMDNS", null);
                        jmdnsManager.client.close();
                    } catch (IOException e) {
                        Log2.error("JmdnsManager", "Failed to stop JMDNS", e);
                        Log2.metric("JMDNS_STOP_FAILURE", 1, 1.0d);
                    } finally {
                        // Runs whether or not close threw, so resources are released even after a
                        // failed close.
                        jmdnsManager.releaseResources();
                    }
                    // Must run before the next lines set these fields to null, because it reads
                    // discoveryService, contextHolder and deviceService.
                    ServiceRegistry.release(jmdnsManager.discoveryService, jmdnsManager.contextHolder, jmdnsManager.deviceService);
                    jmdnsManager.clearDiscoveredCache();
                    jmdnsManager.client = null;
                    jmdnsManager.contextHolder = null;
                    jmdnsManager.publishedInfo = null;
                    jmdnsManager.deviceService = null;
                    jmdnsManager.clearManagerCache();
                    // Set only after all cleanup, so a later search or cache command finds the
                    // flag false and logs instead of touching the nulled client.
                    discoveryListener.running = false;
                }
                return;
            case 1:
                if (!discoveryListener.running) {
                    Log2.error("JmdnsManager", "Out of Order search call. This should not happen", null);
                } else {
                    ((JmdnsManager) discoveryListener.jmdnsManager).startSearch();
                }
                return;
            case 2:
                if (!discoveryListener.running) {
                    Log2.error("JmdnsManager", "Out of Order stopSearch call. This should not happen", null);
                } else {
                    JmdnsManager jmdnsManager = (JmdnsManager) discoveryListener.jmdnsManager;
                    jmdnsManager.stopSearch();
                    RegistrarService registrarService = (RegistrarService) jmdnsManager.contextHolder.source;
                    // getClass() makes a null source fail here with NullPointerException, before
                    // the channel entry is removed.
                    registrarService.getClass();
                    DiscoveryService discoveryService = jmdnsManager.discoveryService;
                    String channelId = discoveryService.getChannelId();
                    // Drops the registrar's entry for this service's channel, then notifies
                    // callbacks with a DeviceRegistry built from the same service and 1.
                    registrarService.serviceHelper.remove(channelId);
                    registrarService.invokeCallbacks(new DeviceRegistry(discoveryService, 1));
                }
                return;
            case 3:
                if (!discoveryListener.running) {
                    Log2.error("JmdnsManager", "Out of Order clearDiscoveredCache call. This should not happen", null);
                } else {
                    ((JmdnsManager) discoveryListener.jmdnsManager).clearDiscoveredCache();
                }
                return;
            default:
                if (!discoveryListener.running) {
                    Log2.error("JmdnsManager", "Out of Order clearCacheForDiscoveryManager2 call. This should not happen", null);
                } else {
                    ((JmdnsManager) discoveryListener.jmdnsManager).clearManagerCache();
                }
                return;
        }
    }
}
