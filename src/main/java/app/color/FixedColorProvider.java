/*
 * Supplies one fixed long color whatever Context is passed in. Equality, hashing and text output
 * are all based on that stored value.
 */
package app.color;

import android.content.Context;

import r0.t_2;

public final class FixedColorProvider implements ColorProvider {
    public final long color;

    public FixedColorProvider(long color) {
        this.color = color;
    }

    @Override
    public long resolveColor(Context context) {
        return this.color;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedColorProvider)) {
            return false;
        }
        // Equality is delegated to t_2.c on the two raw long values.
        return t_2.c(this.color, ((FixedColorProvider) obj).color);
    }

    public int hashCode() {
        // Reads the color class's static field; the value itself is not used.
        int i = t_2.i;
        // The hash is taken from the raw long color.
        return Long.hashCode(this.color);
    }

    public String toString() {
        // The color is formatted through t_2.i rather than printed as a raw long.
        return "FixedColorProvider(color=" + t_2.i(this.color) + ')';
    }
}
