/*
 * Background thread that drains the found registry's queue of device/channel keys and schedules a
 * DeviceFoundTask for each key that is due. For each key it looks the device up in the
 * DeviceRegistry held by the ContextHolder. It then uses the registry's map of ExpiryTimers to
 * skip pairs handled within the expiry window, and submits only while the ProbeState reports
 * running. The loop ends when the thread is interrupted or a blocking take is interrupted.
 */
package app.device;

import app.core.ContextHolder;
import app.device2.DeviceInfo;
import app.discovery2.DeviceRegistry;
import app.error.IllegalLayerException;
import app.util.Log2;
import app.util.ProbeState;
import app.util.ThreadGroups;

public final class DeviceFoundDispatcher extends Thread {
    public final ContextHolder deviceManager;
    public final DeviceLostRegistry lostRegistry;
    public final DeviceFoundRegistry verifier;
    public final ProbeState verifierLock;

    public DeviceFoundDispatcher(DeviceFoundRegistry foundRegistry, DeviceLostRegistry lostRegistry, ProbeState probeState, ContextHolder contextHolder) {
        super(ThreadGroups.group, "DeviceFoundTaskDispatcher");
        this.verifier = foundRegistry;
        this.lostRegistry = lostRegistry;
        this.verifierLock = probeState;
        this.deviceManager = contextHolder;
    }

    @Override
    public final void run() {
        DeviceInfo deviceInfo;
        while (!Thread.currentThread().isInterrupted()) {
            DeviceFoundRegistry registry = this.verifier;
            registry.getClass();
            DeviceChannelKey deviceChannelKey = null;
            try {
                // Blocks until a key arrives. If interrupted, the key stays null and the loop
                // exits just below.
                deviceChannelKey = (DeviceChannelKey) registry.queue.take();
            } catch (InterruptedException e) {
                Log2.log("DeviceFoundVerifier", "Interrupted while waiting for next task", null);
            }
            if (deviceChannelKey == null) {
                break;
            }
            String uuid = deviceChannelKey.uuid;
            try {
                // A failed lookup is logged and treated like an unknown device, so the key is
                // dropped.
                deviceInfo = ((DeviceRegistry) deviceManager.cache).findDevice(uuid, true);
            } catch (IllegalLayerException e) {
                Log2.log("DeviceFoundTaskDispatcher", "Can't get device with uuid, uuid=" + uuid, null);
                deviceInfo = null;
            }
            if (deviceInfo != null) {
                boolean proceed = true;
                DeviceFoundRegistry foundRegistry = this.verifier;
                // The check and insert run under the registry lock so they act as one step.
                // DeviceFoundTask removes entries under the same lock when a check fails.
                synchronized (foundRegistry) {
                    ExpiryTimer expiryTimer = (ExpiryTimer) foundRegistry.entries.get(deviceChannelKey);
                    // A first sighting starts a new timer and proceeds. An unexpired timer means
                    // the pair was handled recently, so the key is skipped. An expired timer is
                    // left in place and the key proceeds.
                    if (expiryTimer == null) {
                        foundRegistry.entries.put(deviceChannelKey, new ExpiryTimer(foundRegistry.expiryMs));
                    } else if (!expiryTimer.isExpired()) {
                        proceed = false;
                    }
                }
                if (proceed) {
                    ProbeState probeState = this.verifierLock;
                    // Reads the running flag under the ProbeState lock. Once stopped, keys are
                    // still consumed but no task is submitted.
                    synchronized (probeState) {
                        proceed = probeState.running;
                    }
                    if (proceed) {
                        this.verifierLock.submit(new DeviceFoundTask(this, deviceInfo, deviceChannelKey.channel));
                    }
                }
            }
        }
    }
}
