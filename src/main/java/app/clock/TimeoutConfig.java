/*
 * Two shared TimeoutSpec constants, each built once when the class loads.
 */
package app.clock;

import timing.TimeoutSpec;

public abstract class TimeoutConfig {
    public static final TimeoutSpec shortTimeout = new TimeoutSpec(3);
    public static final TimeoutSpec longTimeout = new TimeoutSpec(4);
}
