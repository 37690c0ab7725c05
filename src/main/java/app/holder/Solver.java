/*
 * Single-method contract that computes a result from an anchor, two floats, a step context and a
 * SuspendH frame.
 */
package app.holder;

import app.layout.Anchor;

public interface Solver {
    Object compute(Anchor anchor, Float first, Float second, StepContext e, SuspendH suspendH);
}
