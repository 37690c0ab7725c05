/*
 * Returns milliseconds: clockType 0 gives time since boot, which ignores wall-clock changes; any
 * other value gives wall-clock epoch time.
 */
package app.clock;

import android.os.SystemClock;

public final class TimeSource {
    public final int clockType;

    public TimeSource(int clockType) {
        this.clockType = clockType;
    }

    public final long now() {
        switch(this.clockType) {
            case 0:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }
}
