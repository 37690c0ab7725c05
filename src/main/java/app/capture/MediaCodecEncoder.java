/*
 * Holds encoder settings and, on start, builds an AAC encoder from sampleRate, channelCount and
 * bitRate, so those three must be set first. codec stays null until start; AudioCaptureTask later
 * stops, releases and nulls it.
 */
package app.capture;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

import logging.DebugLogger;

public final class MediaCodecEncoder {
    public ByteBuffer buffer;
    public MediaCodec codec;
    public MediaCodec.BufferInfo bufferInfo;
    public int inputIndex;
    public int outputIndex;
    public int sampleRate;
    public int channelCount;
    public int bitRate;

    public MediaCodecEncoder() {
    }

    public final void start() throws IOException {
        DebugLogger.log("open");

        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", this.sampleRate, this.channelCount);
        // Profile 2 is AAC-LC in MediaCodecInfo.CodecProfileLevel.
        format.setInteger("aac-profile", 2);
        format.setInteger("bitrate", this.bitRate);
        MediaCodec codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        this.codec = codec;
        // flag 1 configures the codec as an encoder
        codec.configure(format, null, null, 1);
        this.codec.start();
    }
}
