/*
 * IllegalLayerException that only carries a cause, which goes straight to the parent constructor.
 */
package app.transport;

import errors.IllegalLayerException;

public final class WrappedException extends IllegalLayerException {

    public WrappedException(Throwable reason) {
        super(reason);
    }
}
