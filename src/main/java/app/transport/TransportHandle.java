package app.transport;

/**
 * Named transport that sorts by comparison and can be started and stopped.
 */
public interface TransportHandle extends Comparable {

    /** Get the name of this transport. */
    String getName();

    /** Get the properties for this transport provider. */
    PropertyMap getProperties();

    /** Indicate if this transport should be used. */
    boolean isAvailable();

    /** Start the transport. This may do nothing depending on the transport. */
    void start();

    /** Stop the transport. This may do nothing depending on the transport. */
    void stop();
}
