/*
 * Mutable record of a route, flags and a count. The copy constructor copies all three fields, so
 * both objects share the same Route2 reference.
 */
package app.transport;

import app.device2.Route2;

public final class ConnectionState {

    public Route2 connection;
    public int flags;
    public int count;

    public ConnectionState() {
    }

    public ConnectionState(ConnectionState other) {
        connection = other.connection;
        flags = other.flags;
        count = other.count;
    }
}
