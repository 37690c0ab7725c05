/*
 * Runs one of two jobs against a shared EncoderHolder, chosen by mode: 0 tears microphone capture
 * down, and any other value runs the read loop. The loop reads blocks from the holder's
 * AudioRecord while the running flag is set, packs each block into native-order bytes and posts it
 * as a DispatchTask to the data sink's handler. Teardown clears the running flag first, then stops
 * and releases the recorder, the encoder's codec and the sink's threads in that order, nulling
 * each holder field. The loop needs audioRecord and running to be set before it runs.
 */
package app.capture;

import app.dispatch.DispatchTask;
import app.util2.ResolveResult;

import android.media.AudioRecord;
import android.os.Handler;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.DebugLogger;

public final class AudioCaptureTask implements Runnable {
    /**
     * Selects the job in run: 0 for teardown, and every other value for the capture loop.
     */
    public final int mode;
    public final EncoderHolder capture;

    public AudioCaptureTask(EncoderHolder input, int mode) {
        this.mode = mode;
        this.capture = input;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                EncoderHolder holder = this.capture;
                try {
                    DebugLogger.log("stopCapture");
                    AtomicBoolean running = (AtomicBoolean) holder.running;
                    // A stop before start, or a second stop, throws here and is only logged by the
                    // catch below, so nothing is stopped or released twice.
                    if (!running.get()) {
                        throw new Exception("not started");
                    }

                    // Clearing the flag first makes the read loop's while condition fail on its
                    // next pass.
                    running.set(false);
                    AudioRecord record = (AudioRecord) holder.audioRecord;
                    if (record != null) {
                        record.stop();
                    }

                    DebugLogger.log("audio close 1 ok");
                    AudioRecord releasedRecord = (AudioRecord) holder.audioRecord;
                    if (releasedRecord != null) {
                        releasedRecord.release();
                    }

                    holder.audioRecord = null;
                    DebugLogger.log("audio close 2 ok");
                    MediaCodecEncoder encoder = (MediaCodecEncoder) holder.encoder;
                    if (encoder != null) {
                        DebugLogger.log("close");
                        if (encoder.codec != null) {
                            encoder.codec.stop();
                        }

                        if (encoder.codec != null) {
                            encoder.codec.release();
                        }

                        encoder.codec = null;
                    }

                    holder.encoder = null;
                    DebugLogger.log("audio close 3 ok");
                    ResolveResult sink = (ResolveResult) holder.dataSink;
                    if (sink != null) {
                        // Sink threads are quit last, after the recorder and codec that feed them
                        // are gone.
                        sink.quitThreads();
                    }

                    holder.dataSink = null;
                    DebugLogger.log("audio close 4 ok");
                } catch (Exception e) {
                    DebugLogger.logException(e);
                }
                break;
            }
            default: {
                EncoderHolder holder = this.capture;
                DebugLogger.log("executeAudioCapture start");
                // audio thread priority
                android.os.Process.setThreadPriority(-16);
                // One 1024-sample buffer is reused for every read, so each block must be copied
                // out before the next read.
                short[] samples = new short[1024];
                int read = 0;
                while (((AtomicBoolean) holder.running).get()) {
                    read = ((AudioRecord) holder.audioRecord).read(samples, 0, 1024);
                    // A negative return is an AudioRecord error code; zero is not an error here
                    // and yields an empty byte array that is still posted.
                    if (read <= -1) {
                        break;
                    }

                    try {
                        // 16-bit PCM samples as bytes in native order
                        byte[] bytes = new byte[read * 2];
                        // A fresh array per block is needed because the posted task runs later;
                        // for example, a read of 1024 samples gives 2048 bytes.
                        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asShortBuffer().put(samples, 0, read);
                        // Sink and handler are fetched for every block, so blocks are dropped
                        // while either is null, as after teardown nulls dataSink.
                        ResolveResult sink = (ResolveResult) holder.dataSink;
                        if (sink != null) {
                            DispatchTask task = new DispatchTask(2, holder, bytes);
                            Handler handler = (Handler) sink.handler;
                            if (handler != null) {
                                handler.post(task);
                            }
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                // read still holds the last result, which tells an exit caused by a read error
                // apart from an exit caused by clearing running.
                if (read <= -1) {
                    Log.e("LGCAST (capture)", "AudioRecord read error");
                    com.connectsdk.service.webos.lgcast.screenmirroring.service.a_2 callback =
                            (com.connectsdk.service.webos.lgcast.screenmirroring.service.a_2) holder.callback;
                    if (callback != null) {
                        callback.a();
                    }
                }

                DebugLogger.log("executeAudioCapture end");
            }
        }
    }
}
