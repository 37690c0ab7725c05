/*
 * Immutable pair of two values, either of which may be null. Equality compares both slots with
 * Objects.equals.
 */
package app.pair;

import java.util.Objects;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
    }

    /**
     * XOR of both hashes, with null counted as 0. For example, (a, b) and (b, a) share a hash, but
     * equals still tells them apart. (a, a) always hashes to 0.
     */
    public final int hashCode() {
        Object obj = this.first;
        int hashCode = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.second;
        return (obj2 != null ? obj2.hashCode() : 0) ^ hashCode;
    }

    public final String toString() {
        return com.mbridge.msdk.playercommon.a_2.j(new StringBuilder("Pair{").append(this.first).append(" "), "}", this.second);
    }
}
