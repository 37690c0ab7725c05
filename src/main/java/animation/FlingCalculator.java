/*
 * Estimates fling distance and duration from an initial velocity, using a friction value and a
 * deceleration factor scaled by density.c().
 */
package animation;

import animation.b_2;

public final class FlingCalculator {
    public final float decelerationFactor;
    public final float friction;

    public FlingCalculator(float friction, f1.b_2 density) {
        this.friction = friction;
        float c = density.c();
        float decelerationRate = FlingConstants.DECELERATION_RATE;
        // For example, with c() = 2 the factor is 2 × 386.0878 × 160 × 0.84 ≈ 103780.4.
        this.decelerationFactor = c * 386.0878f * 160.0f * 0.84f;
    }

    public final FlingInfo computeFling(float initialVelocity) {
        double splineDeceleration = splineDeceleration(initialVelocity);
        double d = FlingConstants.DECELERATION_RATE;
        double d2 = d - 1.0d;
        double d3 = this.friction * this.decelerationFactor;
        // Distance is friction·factor·exp(rate/(rate−1)·l), and duration in milliseconds is
        // exp(l/(rate−1))·1000, where l is the log from splineDeceleration.
        return new FlingInfo(initialVelocity, (float) (Math.exp((d / d2) * splineDeceleration) * d3), (long) (Math.exp(splineDeceleration / d2) * 1000.0d));
    }

    public final double splineDeceleration(float initialVelocity) {
        float[] fArr = b_2.a;
        float f = this.friction * this.decelerationFactor;
        // A zero velocity gives log(0) = −∞, so both distance and duration come out as 0. The sign
        // of the velocity is dropped by abs.
        return Math.log((double) (Math.abs(initialVelocity) * 0.35f) / f);
    }
}
