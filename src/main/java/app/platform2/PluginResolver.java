/*
 * Sets up plugin and discovery lookup for the platform from an Android context. The constructor
 * takes its context from a ContextHolder, creates an empty plugin map and a SizedTable of 6, and
 * tries each class name in PluginList, logging rather than failing whatever the outcome.
 * createPluginMap builds discovery explorers keyed by name, and getPlugin looks up registered
 * plugins by class. createRegistry returns a PlatformCoreManager with fresh collections.
 */
package app.platform2;

import common.Log2;

import config.ServiceConfig;

import platform.core.PlatformCoreManager;
import core.PlatformProvider;

import app.discovery2.TransportDiscoveryService;

import mdns.MdnsExplorer;

import plugin.PluginList;
import plugin.PluginRegistry;

import app.transport.ExtendedTransportFactory;

import util.SizedTable;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PluginResolver extends PluginRegistry implements PlatformProvider {
    private static final String TAG = "PluginResolver";

    public static final int DEFAULT_VALUE;

    public final ContextHolder contextHolder;

    public final Context context;

    static {
        DEFAULT_VALUE = 0;
    }

    public PluginResolver(PlayerError playerError) {
        super();
        // The cast requires a ContextHolder, so any other PlayerError throws ClassCastException. A
        // holder whose context is null makes the getApplicationContext call below throw
        // NullPointerException.
        ContextHolder holder = (ContextHolder) playerError;
        this.plugins = new HashMap<>();
        this.table = new SizedTable(6);
        this.contextHolder = holder;
        this.context = this.contextHolder.context;
        Log2.debug(TAG, "ENTER Activate Plugins", null);
        this.context.getApplicationContext();
        // Every class that loads is rejected as not being a plugin and logged below.
        for (String next : (List<String>) PluginList.classNames) {
            try {
                Log2.debug(TAG, "Loading class:" + next, null);
                // forName initialises the class and newInstance runs its public no-argument
                // constructor, so static and constructor side effects happen before the class is
                // rejected.
                Class.forName(next).newInstance();
                Log2.error(TAG, "Not a Plug In:" + next, null);
                // This exception is caught by the last catch below, so each rejected class is
                // logged twice and the loop goes on.
                throw new RuntimeException("Not a Plugin:" + next);
            } catch (ClassNotFoundException e4) {
                // Absent classes are expected and logged only at info level.
                Log2.info(TAG, "Plugin ClassNotFoundException; ignore; class=" + next, null);
            } catch (InstantiationException e5) {
                Log2.error(TAG, "Cannot create plugin.", e5);
            } catch (IllegalAccessException e6) {
                Log2.error(TAG, "Exception loading plugin.", e6);
            } catch (Exception e7) {
                Log2.error(TAG, "Exception configuring plugin.", e7);
            }
        }
        Log2.debug(TAG, "EXIT Activate Plugins", null);
    }

    public final HashMap createPluginMap() {
        HashMap hashMap = new HashMap<>();
        // The mdns entry is always added, and channel entries follow it.
        hashMap.put("mdns", new MdnsExplorer(this.context));
        for (ExtendedTransportFactory extendedTransportFactory : (Collection<ExtendedTransportFactory>) ServiceLocator.getInstance().channels.values()) {
            String channelId = extendedTransportFactory.getChannelId();
            // A channel gets a TransportDiscoveryService only when TRANSPORT_CHANNELS maps its id,
            // and other channels are skipped. Entries are keyed by the service's channel field, so
            // channels that share a key leave only the later one.
            String str = (String) TransportDiscoveryService.TRANSPORT_CHANNELS.get(channelId);
            TransportDiscoveryService transportDiscoveryService;
            if (str != null) {
                transportDiscoveryService = new TransportDiscoveryService(channelId, str);
            } else {
                transportDiscoveryService = null;
            }
            if (transportDiscoveryService != null) {
                hashMap.put(transportDiscoveryService.channel, transportDiscoveryService);
            }
        }
        return hashMap;
    }

    /**
     * A class with no entry throws ServiceNotFoundException instead of returning null, while a key
     * present with a null value returns null.
     */
    public final ErrorCode getPlugin(Class cls) {
        if (this.plugins.containsKey(cls)) {
            return (ErrorCode) this.plugins.get(cls);
        }
        throw new ServiceNotFoundException();
    }

    /**
     * Each call gives its new manager a new ServiceConfig, two empty ConcurrentHashMaps and an
     * empty LinkedList of pending services.
     */
    public final PlatformCoreManager createRegistry() {
        PlatformCoreManager platformCoreManager = new PlatformCoreManager();
        platformCoreManager.config = new ServiceConfig();
        platformCoreManager.serviceMap = new ConcurrentHashMap<>();
        platformCoreManager.providerMap = new ConcurrentHashMap<>();
        platformCoreManager.pendingServices = new LinkedList<>();
        return platformCoreManager;
    }
}
