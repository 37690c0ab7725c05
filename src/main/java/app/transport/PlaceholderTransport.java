/*
 * Client transport that only carries an address. It always reports itself open, open and close do
 * nothing, and every read or write throws TransportException.
 */
package app.transport;

import wire.Transport;
import wire.TransportException;

import java.util.Hashtable;

public final class PlaceholderTransport extends Transport {

    public final String address;
    public static final Hashtable registry = new Hashtable();

    public PlaceholderTransport(String address) {
        this.address = address;
    }

    @Override
    public final void close() {
        // Nothing to do!
    }

    @Override
    public final boolean isOpen() {
        // Reports open even before open is called, so BridgeTransport, which opens its inner
        // channel only when that channel is closed, never opens this one.
        return true;
    }

    @Override
    public final void open() {
        // Nothing to do!
    }

    @Override
    public final int read(byte[] b, int off, int len) throws TransportException {
        throw new TransportException("Should not be read!!");
    }

    @Override
    public final void write(byte[] bytes, int off, int len) throws TransportException {
        throw new TransportException("Should not be written to!!");
    }
}
