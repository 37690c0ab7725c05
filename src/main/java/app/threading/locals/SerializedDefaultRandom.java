/*
 * Serialization proxy: readResolve swaps any deserialized copy for RandomBase.DEFAULT, so reading
 * one back yields that shared instance.
 */
package app.threading.locals;

import java.io.Serializable;

public final class SerializedDefaultRandom implements Serializable {
    public static final SerializedDefaultRandom INSTANCE = new SerializedDefaultRandom();
    private static final long serialVersionUID = 0;

    private final Object readResolve() {
        return RandomBase.DEFAULT;
    }
}
