/*
 * Base for server transports that wrap another one. listen, close and interrupt go straight to the
 * wrapped delegate, and accepting is left to subclasses.
 */
package app.transport;

import core.FontFamilyKt;

public abstract class DelegatingTransport extends FontFamilyKt {

    public final FontFamilyKt delegate;

    public DelegatingTransport(FontFamilyKt delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void listen() {
        delegate.listen();
    }

    @Override
    public final void close() {
        delegate.close();
    }

    @Override
    public final void interrupt() {
        delegate.interrupt();
    }
}
