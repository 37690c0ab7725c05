/*
 * A concrete MeasurementBackend that passes an Android MeasurementManager straight to its
 * superclass constructor.
 */
package zenvador;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerImpl extends MeasurementBackend {

    public MeasurementManagerImpl(MeasurementManager mgr) {
        super(mgr);
    }
}
