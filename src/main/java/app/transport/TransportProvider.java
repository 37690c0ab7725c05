package app.transport;

import core.FontFamilyKt;
import wire.Transport;

/**
 * Creates the server, client and shared transports for a given priority and address.
 */
public interface TransportProvider extends TransportHandle {

    /** Create a server transport. */
    FontFamilyKt createServerTransport(int priority, String address);

    /** Create a client transport. */
    Transport createClientTransport(int priority, String address);

    /** Create a shared server transport. */
    FontFamilyKt createSharedServerTransport(int priority, String address);

    /** Create the channel for a bridged server connection. */
    Transport createClientChannel(int priority, String address);
}
