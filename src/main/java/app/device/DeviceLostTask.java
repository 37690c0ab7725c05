/*
 * Checks whether a device reported lost on one channel is really gone. It fetches the device from
 * the DeviceRegistry and clears pending entries when the device, or its route for the channel, is
 * missing. Otherwise it calls Log2.verify with 30000. On success the device is announced as found
 * to each explorer for the channel; on failure the entry is requeued with a doubled attempt count.
 */
package app.device;

import app.core.ContextHolder;
import app.device2.DeviceInfo;
import app.discovery2.DeviceRecord;
import app.discovery2.DeviceRegistry;
import app.discovery2.Explorer;
import app.util.Log2;
import app.util.Task;

import java.util.HashSet;
import java.util.Iterator;

public final class DeviceLostTask extends Task {
    public final DeviceLostDispatcher dispatcher;
    public final ErrorCode entry;

    public DeviceLostTask(DeviceLostDispatcher deviceLostDispatcher, ErrorCode errorCode) {
        this.dispatcher = deviceLostDispatcher;
        this.entry = errorCode;
    }

    @Override
    public final void run() {
        DeviceInfo deviceInfo = null;
        String uuid = this.entry.uuid;
        String channel = this.entry.channel;
        DeviceRegistry deviceRegistry = (DeviceRegistry) ((DeviceLostRegistry) this.dispatcher.registry).deviceManager.cache;
        // The record lookup runs under the DeviceRegistry lock, and the rest works on the returned
        // DeviceInfo outside that lock.
        synchronized (deviceRegistry) {
            if (!Log2.isEmpty(uuid)) {
                DeviceRecord deviceRecord = deviceRegistry.getRecord(uuid);
                if (deviceRecord != null) {
                    deviceInfo = deviceRecord.getDevice();
                }
            }
        }
        if (deviceInfo != null) {
            // A device with no routes, or none for this channel, is treated as absent.
            if (deviceInfo.routeCount() == 0 || !deviceInfo.routes.containsKey(channel)) {
                deviceInfo = null;
            }
        }
        if (deviceInfo == null) {
            ((DeviceLostRegistry) this.dispatcher.registry).removePending(uuid, channel);
            return;
        }
        this.dispatcher.getClass();
        boolean success = Log2.verify(deviceInfo, channel, 30000);
        Log2.log("DeviceLostTaskDispatcher", "device=" + Log2.lostDeviceString(deviceInfo) + ", channel=" + channel + ", success=" + success, null);
        // Success means the device is reachable again, so it is reported found and no retry is
        // queued.
        if (success) {
            ContextHolder deviceManager = (ContextHolder) this.dispatcher.deviceManager;
            deviceManager.getClass();
            Iterator it = ((HashSet) ContextHolder.findExplorers(channel)).iterator();
            while (it.hasNext()) {
                deviceManager.onDeviceFound((Explorer) it.next(), deviceInfo);
            }
            return;
        }
        ErrorCode current = this.entry;
        DeviceLostRegistry registry = (DeviceLostRegistry) this.dispatcher.registry;
        synchronized (registry) {
            // Retry with a doubled attempt count up to 4, unless the same device and channel is already pending.
            ErrorCode retry = null;
            // Attempts run 1, 2, 4. From 4 the next value would be 8, so no retry is made and the
            // pair leaves the lost queue.
            int attempt = current.attempt * 2;
            if (attempt <= 4) {
                // The retry reuses the current delayMs, so it waits the same interval before the
                // next check.
                retry = new ErrorCode(attempt, current.uuid, current.channel, current.delayMs);
            }
            if (retry != null) {
                String retryUuid = retry.uuid;
                String retryChannel = retry.channel;
                Iterator it2 = registry.pending.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        registry.pending.add(retry);
                        break;
                    }
                    ErrorCode pendingEntry = (ErrorCode) it2.next();
                    // If an entry for this pair is already waiting, the retry is dropped so only
                    // one entry per pair remains.
                    if (pendingEntry.uuid.equals(retryUuid) && pendingEntry.channel.equals(retryChannel)) {
                        break;
                    }
                }
            }
        }
    }
}
