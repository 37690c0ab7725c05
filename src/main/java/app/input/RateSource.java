/*
 * Every default here does nothing and reports zero. Both synchronous consume methods return 0L,
 * and both async variants return a PackedValue wrapping 0L. Implementers override only the calls
 * they support.
 */
package app.input;

import app.unit.PackedValue;

public interface RateSource {
    default long consumeAfter(long first, long second, int mode) {
        return 0L;
    }

    default Object consumeAfterAsync(long first, long second, mb.f_2 completion) {
        return new PackedValue(0L);
    }

    default Object consumeBeforeAsync(long value, mb.f_2 completion) {
        return new PackedValue(0L);
    }

    default long consumeBefore(int mode, long value) {
        return 0L;
    }
}
