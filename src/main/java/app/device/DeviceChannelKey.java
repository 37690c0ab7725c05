/*
 * Immutable key that pairs a device uuid with a channel name. It is used by the found and lost
 * registries to track checks per device and channel. Both values are checked with Log2.isEmpty
 * before they are stored, and a failing check throws IllegalArgumentException.
 */
package app.device;

import app.util.Log2;

public final class DeviceChannelKey {
    public final String uuid;
    public final String channel;

    public DeviceChannelKey(String uuid, String channel) {
        if (Log2.isEmpty(uuid)) {
            throw new IllegalArgumentException("Input uuid is null");
        }
        if (Log2.isEmpty(channel)) {
            throw new IllegalArgumentException("Input channel is null");
        }
        this.uuid = uuid;
        this.channel = channel;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof DeviceChannelKey)) {
            return false;
        }
        DeviceChannelKey deviceChannelKey = (DeviceChannelKey) obj;
        return this.uuid.equals(deviceChannelKey.uuid) && this.channel.equals(deviceChannelKey.channel);
    }

    public final int hashCode() {
        // Mixes both hashes to stay consistent with equals. For example, a uuid hash of 1 and a
        // channel hash of 2 give 2 + 97 = 99.
        return this.channel.hashCode() + (this.uuid.hashCode() * 97);
    }
}
