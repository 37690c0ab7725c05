/*
 * Shared state for checking newly found devices. It holds a blocking queue of device/channel keys
 * drained by DeviceFoundDispatcher, a concurrent map of per-key ExpiryTimers with a 30-second
 * window, and a ProbeState named DeviceFoundVerifier that runs the checks. It also keeps the
 * DeviceLostRegistry, so failed found checks can be handed over to lost-device handling.
 */
package app.device;

import app.core.ContextHolder;
import app.device2.DeviceInfo;
import app.util.Log2;
import app.util.ProbeState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class DeviceFoundRegistry {
    public static final long TIMEOUT_LONG_MS = TimeUnit.SECONDS.toMillis(30);
    public static final long TIMEOUT_MEDIUM_MS = TimeUnit.SECONDS.toMillis(5);
    public static final long TIMEOUT_SHORT_MS = TimeUnit.SECONDS.toMillis(2);
    public final ContextHolder deviceManager;
    public final ConcurrentHashMap<DeviceChannelKey, ExpiryTimer> entries = new ConcurrentHashMap<>();
    public final long expiryMs = TIMEOUT_LONG_MS;
    public final DeviceLostRegistry lostRegistry;
    public final LinkedBlockingQueue<DeviceChannelKey> queue = new LinkedBlockingQueue<>();
    public DeviceFoundDispatcher dispatcher = null;
    public final ProbeState verifierLock;

    /**
     * Creates its own ProbeState, while the ContextHolder and lost registry are shared with the
     * dispatcher and tasks.
     */
    public DeviceFoundRegistry(ContextHolder deviceManager, DeviceLostRegistry lostRegistry) {
        this.deviceManager = deviceManager;
        this.lostRegistry = lostRegistry;
        this.verifierLock = new ProbeState("DeviceFoundVerifier");
    }

    // Builds a key for every channel of each device, skipping excluded devices, devices without routes and "wfd".
    public static HashSet collectKeys(ArrayList list) {
        HashSet hashSet = new HashSet();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DeviceInfo deviceInfo = (DeviceInfo) it.next();
            // A device contributes keys only if Log2.isExcluded returns false and it has at least
            // one route. The route map's keys serve as channel names.
            if (!Log2.isExcluded(deviceInfo) && deviceInfo.routeCount() != 0) {
                Iterator channels = deviceInfo.routes.keySet().iterator();
                while (channels.hasNext()) {
                    String channel = (String) channels.next();
                    if (!"wfd".equals(channel)) {
                        // For example, routes cloud, wfd and inet yield the keys (uuid, cloud) and
                        // (uuid, inet). Repeated pairs collapse in the set.
                        hashSet.add(new DeviceChannelKey(deviceInfo.uuid, channel));
                    }
                }
            }
        }
        return hashSet;
    }
}
