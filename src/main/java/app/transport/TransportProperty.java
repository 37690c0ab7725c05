package app.transport;

/**
 * Properties of Transport used for assessing priority and other characteristics. It is used to
 * construct a PropertyMap
 */
public enum TransportProperty {
    PRIORITY("priority"),
    DATA_CHANNEL("dataChannel"),
    DATA_CHANNEL_RELIABILITY("dataChannelReliability");

    public final String value;

    TransportProperty(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
