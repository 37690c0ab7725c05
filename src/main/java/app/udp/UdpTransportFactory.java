/*
 * Factory for UDP transports. It builds a client socket aimed at a route's host, or a server
 * socket when no route is given. It parses "udp" channel URIs into routes by looking up the
 * device's "inet" route, and it reports a server socket's local address as a udp URI. Many
 * optional members return null, do nothing, or report false.
 */
package app.udp;

import app.device2.DeviceInfo;
import app.device2.Route2;
import app.transport.ConnectionState;
import app.transport.ExtendedTransportFactory;
import app.transport.PropertyMap;
import app.transport.TransportHandle;
import app.transport.TransportProperty;

import app.support.Log2;
import app.support.Status;

import app.text.Strings;

import app.server.ServerEndpoint;

import app.io.Transport;
import app.io.TransportException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public final class UdpTransportFactory implements ExtendedTransportFactory {
    @Override
    public final PropertyMap getProperties() {
        // Advertises the transport as a data channel that does not guarantee delivery.
        PropertyMap properties = new PropertyMap();
        properties.map.put(TransportProperty.DATA_CHANNEL, true);
        properties.map.put(TransportProperty.DATA_CHANNEL_RELIABILITY, false);
        return properties;
    }

    @Override
    public final ServerEndpoint serverEndpoint() {
        return null;
    }

    @Override
    public final ServerEndpoint alternateServerEndpoint() {
        return null;
    }

    @Override
    public final Transport createTransport(ConnectionState state) {
        // No route means the caller wants the receiving side, so an unconnected server socket is
        // returned.
        Route2 route = state.connection;
        if (route == null) {
            return new UdpServerSocket();
        }
        String str = route.primaryHost;
        String str2 = route.secondaryHost;
        // With neither host set there is nothing to send to, and null is returned rather than an
        // exception.
        if (Log2.isEmpty(str) && Log2.isEmpty(str2)) {
            return null;
        }
        // The primary host wins when present, and the secondary is the fallback. Both use the same
        // route.port.
        if (!Log2.isEmpty(str)) {
            return new UdpClientSocket(str, route.port);
        }
        if (!Log2.isEmpty(str2)) {
            return new UdpClientSocket(str2, route.port);
        }
        return null;
    }

    @Override
    public final Route2 parseRoute(String channel) throws TransportException {
        // Empty channel strings map to null, not to an error.
        if (Log2.isEmpty(channel)) {
            return null;
        }
        // URI.create throws an unchecked IllegalArgumentException on malformed input. That
        // exception is not turned into a TransportException.
        URI create = URI.create(channel);
        // The scheme must be exactly "udp"; the comparison is case-sensitive and a missing scheme
        // also fails.
        if (!"udp".equals(create.getScheme())) {
            throw new TransportException("Communication channel id :" + create.getScheme() + " is not supported by " + this);
        }
        String host = create.getHost();
        DeviceInfo device = Log2.findDevice(host);
        if (device != null) {
            Map hashMap = device.routes;
            if (hashMap != null && hashMap.containsKey("inet")) {
                Route2 route = (Route2) device.routes.get("inet");
                // The route is copied, so setting the ports does not change the route stored on
                // the device.
                Route2 route2 = new Route2(route);
                // getPort() is -1 when the URI gives no port, and that value is stored as is.
                route2.setPort(create.getPort());
                route2.setSecondaryPort(-1);
                return route2;
            }
        }
        // Reached when the device is unknown or has no "inet" route.
        throw new TransportException(Strings.concat("Device :", host, " is not reacheable"));
    }

    @Override
    public final Route2 routeFor(Transport connection, String device) {
        return null;
    }

    @Override
    public final String connectionInfo(Transport connection) throws TransportException {
        // Only server sockets have a local endpoint worth publishing, so client sockets are
        // rejected.
        if (!(connection instanceof UdpServerSocket)) {
            throw new TransportException("Unsupported class as param");
        }
        try {
            // Requires the transport to be opened, since the socket field is null before open().
            int port = ((UdpServerSocket) connection).socket.getLocalPort();
            // DatagramSocket.getLocalPort returns -1 once the socket is closed, so a closed
            // transport reports no address.
            if (port != -1) {
                return new URI("udp", null, Log2.localAddress(), port, null, null, null).toString();
            }
            throw new TransportException("Transport doesn't contain a valid port");
        } catch (URISyntaxException e) {
            throw new TransportException("Could not create a String connection info", e);
        }
    }

    @Override
    public final String serverConnectionInfo(ServerEndpoint url, boolean option) {
        throw new UnsupportedOperationException("Operation not yet implemented");
    }

    @Override
    public final String describeRoute(Route2 connection) {
        return null;
    }

    @Override
    public final Transport createAlternateTransport(ConnectionState connection) {
        // The alternate transport is built exactly like the primary one.
        return createTransport(connection);
    }

    @Override
    public final void setStatus(Status status) {
    }

    @Override
    public final Route2 localRoute() {
        return null;
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final boolean isPersistent() {
        return false;
    }

    @Override
    public final int compareTo(Object other) {
        // Non-TransportHandle arguments fail this cast with ClassCastException.
        TransportHandle factory2 = (TransportHandle) other;
        PropertyMap properties1 = getProperties();
        PropertyMap properties2 = factory2.getProperties();
        // Orders factories by ascending priority. For example, priorities 5 and 3 give 2, so this
        // factory sorts after the other. Subtraction can overflow for extreme priority values.
        return properties1.getPriority() - properties2.getPriority();
    }

    @Override
    public final String getScheme() {
        // Matches the scheme that parseRoute requires.
        return "udp";
    }

    @Override
    public final void start() {
        Log2.logInfo("TUDPTransportFactory", "UDP Transport factory started", null);
    }

    @Override
    public final void stop() {
        Log2.logInfo("TUDPTransportFactory", "UDP Transport factory stopped", null);
    }
}
