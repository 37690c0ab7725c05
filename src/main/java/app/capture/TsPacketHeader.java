/*
 * Plain holder of four audio encoding parameters, with no behavior.
 */
package app.capture;

public final class TsPacketHeader {
    public int profile;
    public int sampleRate;
    public int bitRate;
    public int channelCount;

    public TsPacketHeader() {
    }
}
