/*
 * Records its creation time and reports whether more than the given number of milliseconds has
 * passed since then. A backward jump of the system clock counts as expired.
 */
package app.device;

import app.text.Strings;

public final class ExpiryTimer {
    public final long timestamp;
    public long lastTime;

    public final synchronized boolean isExpired() {
        long timestamp = System.currentTimeMillis();
        // If the clock moved backwards, lastTime is reset to now and the timer counts as expired.
        // For example, lastTime 1000 and now 900 return true.
        boolean timeRolledBack = (timestamp - this.lastTime) < 0;
        if (timeRolledBack) {
            this.lastTime = timestamp;
        }
        // The test is strictly greater, so with a 30000 window exactly 30000 ms elapsed is not yet
        // expired.
        return (timeRolledBack || timestamp - this.lastTime > this.timestamp);
    }

    public ExpiryTimer(long timestamp) {
        // Negative windows are rejected, while zero is allowed and expires after any elapsed
        // millisecond.
        if (timestamp < 0) {
            throw new IllegalArgumentException(Strings.concat(timestamp, "Invalid timestamp="));
        }
        this.timestamp = timestamp;
        this.lastTime = System.currentTimeMillis();
    }
}
