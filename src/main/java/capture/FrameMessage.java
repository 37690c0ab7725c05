/*
 * Pairs a microsecond timestamp with a frame's bytes in final fields, keeping the array reference
 * as given.
 */
package capture;

public final class FrameMessage {
    public final long timestampUs;
    public final byte[] data;

    public FrameMessage(long timestampUs, byte[] data) {
        this.timestampUs = timestampUs;
        this.data = data;
    }
}
