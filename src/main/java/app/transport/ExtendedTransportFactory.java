/*
 * Extends TransportHandle with a logger, a readiness check and access to server transports. It
 * also converts between transports, address strings and Route2 values, and creates or opens a
 * transport from a ConnectionState.
 */
package app.transport;

import core.FontFamilyKt;
import app.device2.Route2;
import log.LogHandler;
import wire.Transport;
import wire.TransportException;

public interface ExtendedTransportFactory extends TransportHandle {

    /** Set the logger for the implementation to use. */
    void setLogger(LogHandler newLogger);

    boolean isReady();

    FontFamilyKt getServerTransport();

    FontFamilyKt getSharedServerTransport();

    String getAddress(Transport transport) throws TransportException;

    /**
     * A string that cannot be parsed is reported as TransportException.
     */
    Route2 parseRoute(String data) throws TransportException;

    Route2 createRoute(Transport serverTransport, String address);

    String formatRoute(Route2 locator);

    Transport createConnection(ConnectionState state);

    Transport openTransport(ConnectionState state);

    Route2 getLocalRoute();

    /**
     * includeOids is passed through as the implementation's option for the resolved address.
     */
    String resolveAddress(FontFamilyKt transport, boolean includeOids)
            throws TransportException;
}
