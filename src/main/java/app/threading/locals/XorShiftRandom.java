/*
 * Xorwow-style generator: five state words and a Weyl counter advance on each nextRaw call, and
 * nextBits takes the high bits of that output.
 */
package app.threading.locals;

import java.io.Serializable;

public final class XorShiftRandom extends RandomBase implements Serializable {
    private static final long serialVersionUID = 0;
    public int seed0;
    public int seed1;
    public int seed2;
    public int seed3;
    public int seed4;
    public int counter;

    @Override
    public final int nextBits(int bitCount) {
        // For bitCount 1 to 32 this keeps the top bitCount bits, so 8 gives a value from 0 to 255;
        // for 0 the mask (-0)>>31 is zero, so it returns 0.
        return (-bitCount) >> 31 & (nextRaw() >>> (32 - bitCount));
    }

    // xorwow step: shift the state words, mix in a new one and add the Weyl counter
    @Override
    public final int nextRaw() {
        int i = this.seed0;
        int i2 = i ^ (i >>> 2);
        this.seed0 = this.seed1;
        this.seed1 = this.seed2;
        this.seed2 = this.seed3;
        int i3 = this.seed4;
        this.seed3 = i3;
        int i4 = i2 ^ (i2 << 1);
        this.seed4 = (i3 ^ (i3 << 4)) ^ i4;
        int i5 = this.counter + 362437;
        this.counter = i5;
        return this.seed4 + i5;
    }
}
