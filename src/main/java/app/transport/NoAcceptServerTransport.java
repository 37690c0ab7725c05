/*
 * Server transport whose acceptImpl always throws TransportException. close and interrupt do
 * nothing because it holds nothing to release.
 */
package app.transport;

import core.FontFamilyKt;
import wire.Transport;
import wire.TransportException;

public final class NoAcceptServerTransport extends FontFamilyKt {

    @Override
    public final Transport acceptImpl() throws TransportException {
        throw new TransportException("Can't accept connections with this transport.");
    }

    @Override
    public final void close() {
        // Nothing to do!
    }

    @Override
    public final void interrupt() {
        // Nothing to do!
    }
}
