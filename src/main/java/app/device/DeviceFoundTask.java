/*
 * Checks that a found device is really reachable on one channel, and undoes its found state if it
 * is not. It calls Log2.verify with a limit of 20000 for cloud and 15000 otherwise, then logs the
 * outcome. On failure it removes the pair's ExpiryTimer and replaces any pending lost entry with a
 * fresh one, except for cloud. It then reports the device lost to every explorer for the channel.
 */
package app.device;

import app.core.ContextHolder;
import app.device2.DeviceInfo;
import app.discovery2.Explorer;
import app.util.Log2;
import app.util.Task;

import java.util.HashSet;
import java.util.Iterator;

public final class DeviceFoundTask extends Task {
    public final DeviceFoundDispatcher owner;
    public final DeviceInfo device;
    public final String channel;

    public DeviceFoundTask(DeviceFoundDispatcher owner, DeviceInfo deviceInfo, String channel) {
        this.owner = owner;
        this.device = deviceInfo;
        this.channel = channel;
    }

    @Override
    public final void run() {
        DeviceFoundDispatcher dispatcher = this.owner;
        DeviceInfo deviceInfo = this.device;
        String verifyChannel = this.channel;
        dispatcher.getClass();
        boolean success = Log2.verify(deviceInfo, verifyChannel, "cloud".equals(verifyChannel) ? 20000 : 15000);
        Log2.log("DeviceFoundTaskDispatcher", "device=" + Log2.foundDeviceString(this.device) + ", channel=" + this.channel + ", success=" + success, null);
        String uuid = this.device.uuid;
        if (!success) {
            DeviceFoundRegistry registry = this.owner.verifier;
            String foundChannel = this.channel;
            // Removing the timer under the registry lock lets a later sighting of this pair pass
            // the dispatcher's expiry check at once.
            synchronized (registry) {
                DeviceChannelKey deviceChannelKey = new DeviceChannelKey(uuid, foundChannel);
                registry.entries.remove(deviceChannelKey);
            }
            DeviceLostRegistry lostRegistry = this.owner.lostRegistry;
            String lostChannel = this.channel;
            synchronized (lostRegistry) {
                // Older pending entries for the pair are dropped first, and the add happens under
                // the same lock, so only the fresh entry remains. Cloud failures get no lost
                // entry.
                lostRegistry.removePending(uuid, lostChannel);
                if (!"cloud".equals(lostChannel)) {
                    // The new entry starts at attempt 1 and uses the registry's one-minute
                    // expiryMs as its delay.
                    lostRegistry.pending.add(new ErrorCode(1, uuid, lostChannel, lostRegistry.expiryMs));
                }
            }
            ContextHolder deviceManager = this.owner.deviceManager;
            deviceManager.getClass();
            // Each explorer that ContextHolder.findExplorers returns for this channel is told the
            // device was lost.
            Iterator it = ((HashSet) ContextHolder.findExplorers(this.channel)).iterator();
            while (it.hasNext()) {
                deviceManager.onDeviceLost((Explorer) it.next(), this.device);
            }
        }
    }
}
