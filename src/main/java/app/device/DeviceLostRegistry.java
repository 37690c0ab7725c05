/*
 * Keeps the state used to check lost devices: a DelayQueue of pending ErrorCode entries, the
 * ContextHolder that reaches the device cache, and a ProbeState named DeviceLostVerifier. New
 * entries receive the one-minute expiryMs as their delay.
 */
package app.device;

import app.core.ContextHolder;
import app.util.ProbeState;

import java.util.Iterator;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

public final class DeviceLostRegistry {
    public static final long TIMEOUT_LONG_MS = TimeUnit.MINUTES.toMillis(1);
    public static final long TIMEOUT_MEDIUM_MS = TimeUnit.SECONDS.toMillis(5);
    public static final long TIMEOUT_SHORT_MS = TimeUnit.SECONDS.toMillis(2);
    public final ContextHolder deviceManager;
    public final long expiryMs = TIMEOUT_LONG_MS;
    public final DelayQueue<ErrorCode> pending = new DelayQueue<>();
    public DeviceLostDispatcher dispatcher = null;
    public final ProbeState verifier;

    public DeviceLostRegistry(ContextHolder deviceManager) {
        this.deviceManager = deviceManager;
        this.verifier = new ProbeState("DeviceLostVerifier");
    }

    /**
     * Removes every pending entry for the uuid and channel while holding the registry lock. The
     * found and lost tasks also hold this lock when they add entries, so a removal and the add
     * that follows it cannot interleave with another thread.
     */
    public final synchronized void removePending(String uuid, String channel) {
        Iterator<ErrorCode> it = this.pending.iterator();
        while (it.hasNext()) {
            ErrorCode next = it.next();
            boolean isMatch = next.uuid.equals(uuid) && next.channel.equals(channel);
            if (isMatch) {
                it.remove();
            }
        }
    }
}
