package app.transport;

import core.FontFamilyKt;
import wire.Transport;
import wire.TransportException;

import java.io.IOException;

/**
 * Server transport that wraps every accepted transport in a server-side BridgeTransport.
 */
public final class ClientTransport extends DelegatingTransport {

    public ClientTransport(FontFamilyKt serverTransport) {
        super(serverTransport);
    }

    /** Wraps each accepted transport in a server-side bridge transport and opens it. */
    @Override
    public final Transport acceptImpl() throws TransportException, IOException {
        // A server bridge starts with no device and reads one from the client during open.
        BridgeTransport bridge = new BridgeTransport(delegate.accept(), null, true);
        bridge.open();
        return bridge;
    }
}
