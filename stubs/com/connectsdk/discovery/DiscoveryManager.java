// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.provider.CastDiscoveryProvider;
import com.connectsdk.discovery.provider.FireTVDiscoveryProvider;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.service.CastService;
import com.connectsdk.service.DLNAService;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.FireTVService;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide discovery: services are registered with the provider that finds them; start runs the providers.
 * A found service becomes the service class whose search target (static discoveryFilter()) is the reply's ST or one
 * of the description's service types; services at one IP address make one device.
 */
public class DiscoveryManager implements DiscoveryProvider.Listener {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final Context context;
    private final Map<Class<? extends DeviceService>, Class<? extends DiscoveryProvider>> registered = new LinkedHashMap<>();
    private final Map<Class<? extends DiscoveryProvider>, DiscoveryProvider> providers = new LinkedHashMap<>();
    /**
     * Found devices, keyed by IP address; entries are only ever added here until onDestroy clears
     * them, and onDeviceRemoved is never called, unlike Connect SDK, which removes a device and
     * tells listeners once its services go away.
     */
    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private volatile PairingLevel pairingLevel = PairingLevel.OFF;
    private volatile boolean started;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager(context);
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new IllegalStateException("call DiscoveryManager.init(Context) first");
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public PairingLevel getPairingLevel() {
        return pairingLevel;
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void registerDefaultDeviceTypes() {
        registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);
        registerDeviceService(DLNAService.class, SSDPDiscoveryProvider.class);
        registerDeviceService(RokuService.class, SSDPDiscoveryProvider.class);
        registerDeviceService(CastService.class, CastDiscoveryProvider.class);
        registerDeviceService(FireTVService.class, FireTVDiscoveryProvider.class);
    }

    public synchronized void registerDeviceService(Class<? extends DeviceService> serviceClass,
                                                   Class<? extends DiscoveryProvider> providerClass) {
        registered.put(serviceClass, providerClass);
        DiscoveryProvider provider = providers.get(providerClass);
        if (provider == null) {
            try {
                provider = providerClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("can't make " + providerClass.getName(), e);
            }
            provider.setListener(this);
            providers.put(providerClass, provider);
        }
        String filter = filterOf(serviceClass);
        if (filter != null) provider.addSearchTarget(filter);
        // a service registered while discovery runs is searched for at once
        if (started) provider.start();
    }

    private static String filterOf(Class<? extends DeviceService> serviceClass) {
        try {
            return (String) serviceClass.getMethod("discoveryFilter").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static String idOf(Class<? extends DeviceService> serviceClass) {
        try {
            return (String) serviceClass.getField("ID").get(null);
        } catch (ReflectiveOperationException e) {
            return serviceClass.getSimpleName();
        }
    }

    /** Known devices are told to a listener added later too. */
    public void addListener(DiscoveryManagerListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        List<ConnectableDevice> known;
        synchronized (this) {
            known = new ArrayList<>(devices.values());
        }
        for (ConnectableDevice d : known) listener.onDeviceAdded(this, d);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        List<DiscoveryProvider> all;
        synchronized (this) {
            started = true;
            all = new ArrayList<>(providers.values());
        }
        for (DiscoveryProvider p : all) p.start();
    }

    public void stop() {
        List<DiscoveryProvider> all;
        synchronized (this) {
            started = false;
            all = new ArrayList<>(providers.values());
        }
        for (DiscoveryProvider p : all) p.stop();
    }

    /** Stops discovery and forgets found devices and listeners. */
    public void onDestroy() {
        stop();
        synchronized (this) {
            devices.clear();
        }
        listeners.clear();
    }

    @Override
    public void onServiceAdded(DiscoveryProvider provider, ServiceDescription description) {
        List<Class<? extends DeviceService>> matches = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Class<? extends DeviceService>, Class<? extends DiscoveryProvider>> e : registered.entrySet()) {
                if (!e.getValue().isInstance(provider)) continue;
                String filter = filterOf(e.getKey());
                if (filter != null && (filter.equals(description.getServiceFilter()) || description.getServiceTypes().contains(filter))) {
                    matches.add(e.getKey());
                }
            }
        }
        for (Class<? extends DeviceService> serviceClass : matches) {
            ServiceDescription d = ServiceDescription.fromJSONObject(description.toJSONObject());
            d.setServiceTypes(description.getServiceTypes());
            d.setServiceID(idOf(serviceClass));
            DeviceService service = DeviceService.getService(serviceClass, d);
            if (service == null) continue;
            ConnectableDevice device;
            boolean added;
            synchronized (this) {
                device = devices.get(d.getIpAddress());
                added = device == null;
                if (added) {
                    device = new ConnectableDevice();
                    devices.put(d.getIpAddress(), device);
                } else {
                    boolean same = false;
                    for (DeviceService s : device.getServices()) {
                        if (s.getClass() != serviceClass) continue;
                        ServiceDescription old = s.getServiceDescription();
                        same = old.getPort() == d.getPort() && String.valueOf(old.getUUID()).equals(String.valueOf(d.getUUID()));
                        // the same kind of service answering anew (other port or id) replaces the old one
                        if (!same) device.removeService(s);
                    }
                    if (same) continue;
                }
                device.addService(service);
            }
            for (DiscoveryManagerListener l : listeners) {
                if (added) {
                    l.onDeviceAdded(this, device);
                } else {
                    l.onDeviceUpdated(this, device);
                }
            }
        }
    }

    @Override
    public void onDiscoveryFailed(DiscoveryProvider provider, ServiceCommandError error) {
        for (DiscoveryManagerListener l : listeners) l.onDiscoveryFailed(this, error);
    }
}
