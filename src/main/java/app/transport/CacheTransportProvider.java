/*
 * Transport provider that does no real I/O. Both server methods return one static
 * NoAcceptServerTransport shared by every instance, and both client methods return a new
 * PlaceholderTransport for the address, whose reads and writes throw. Properties are built lazily
 * with priority 1, and compareTo orders providers by the difference in priority.
 */
package app.transport;

import core.FontFamilyKt;
import wire.Transport;

/** Transport provider named "cache". */
public final class CacheTransportProvider implements TransportProvider {

    public PropertyMap properties;
    public static NoAcceptServerTransport cachedServerTransport;

    @Override
    public final String getName() {
        return "cache";
    }

    @Override
    public final PropertyMap getProperties() {
        if (properties == null) {
            properties = new PropertyMap();
            // Priority 1 is below the PropertyMap default of 10, so in ascending compareTo order
            // this provider sorts ahead of providers with no priority entry.
            properties.map.put(TransportProperty.PRIORITY, new Integer(1));
        }
        return properties;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final int compareTo(Object other) {
        // The cast throws ClassCastException if other is not a TransportHandle.
        TransportHandle thandle = (TransportHandle) other;
        PropertyMap pMap = getProperties();
        PropertyMap oMap = thandle.getProperties();

        // Example: this provider's 1 against a handle with the default 10 gives -9.
        return pMap.getPriority() - oMap.getPriority();
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final FontFamilyKt createServerTransport(int priority, String address) {
        // A single shared server transport that refuses connections
        if (cachedServerTransport == null) {
            cachedServerTransport = new NoAcceptServerTransport();
        }
        return cachedServerTransport;
    }

    @Override
    public final FontFamilyKt createSharedServerTransport(int priority, String address) {
        // Uses the same static field as createServerTransport, so both methods hand out the same
        // instance.
        if (cachedServerTransport == null) {
            cachedServerTransport = new NoAcceptServerTransport();
        }
        return cachedServerTransport;
    }

    @Override
    public final Transport createClientTransport(int priority, String address) {
        // A new instance for every call; it holds only the address.
        return new PlaceholderTransport(address);
    }

    @Override
    public final Transport createClientChannel(int priority, String address) {
        return new PlaceholderTransport(address);
    }
}
