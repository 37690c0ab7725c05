/*
 * Immutable fling result with value equality over velocity, distance and duration.
 */
package animation;

public final class FlingInfo {
    public final float initialVelocity;
    public final long duration;
    public final float distance;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlingInfo)) {
            return false;
        }
        FlingInfo flingInfo = (FlingInfo) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with hashCode.
        return Float.compare(this.initialVelocity, flingInfo.initialVelocity) == 0 && Float.compare(this.distance, flingInfo.distance) == 0 && this.duration == flingInfo.duration;
    }

    public final int hashCode() {
        // Hash is (h(velocity)·31 + h(distance))·31 + h(duration), using the same fields as
        // equals.
        return Long.hashCode(this.duration) + ((Float.hashCode(this.distance) + (Float.hashCode(this.initialVelocity) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder b = new StringBuilder("FlingInfo(initialVelocity=").append(this.initialVelocity).append(", distance=").append(this.distance).append(", duration=");
        // Gives text such as "FlingInfo(initialVelocity=1.0, distance=2.0, duration=3)".
        return UtilHelpers.appendLong(b, this.duration, ')');
    }
}
