/*
 * Runs one of two jobs on a TsDemuxer session, chosen by mode: 0 reads the recorder's output from
 * the read pipe, and any other value tears the session down. The reader collects bytes into
 * 188-byte packets and posts a copy of each complete packet as a DispatchTask to the data sink's
 * handler, stopping when running clears or the stream ends or fails. Teardown clears running
 * first, then stops and releases the recorder, closes the write and read pipes, releases the
 * virtual display and quits both sinks, nulling each field.
 */
package app.capture;

import app.dispatch.DispatchTask;
import app.util2.ResolveResult;

import android.os.Handler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import logging.DebugLogger;

public final class VideoCaptureTask implements Runnable {
    public final int mode;
    public final TsDemuxer session;

    public VideoCaptureTask(TsDemuxer session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                TsDemuxer s = this.session;
                DebugLogger.log("executeVideoCapture start");
                // display thread priority
                android.os.Process.setThreadPriority(-4);
                // reads whole 188-byte transport stream packets from the pipe
                byte[] packet = new byte[188];
                InputStream stream = new FileInputStream(s.readPipe.getFileDescriptor());
                int filled = 0;

                while (s.running.get()) {
                    int read;
                    try {
                        // Only the bytes still missing from the current packet are requested, so a
                        // short read resumes at offset filled; for example, reads of 100 then 88
                        // bytes complete one packet.
                        read = stream.read(packet, filled, 188 - filled);
                    } catch (IOException e) {
                        e.printStackTrace();
                        read = -1;
                    }

                    // Zero, end of stream, or an IOException mapped to -1 ends the loop, and any
                    // partly filled packet is dropped.
                    if (read <= 0) {
                        break;
                    }

                    filled += read;
                    if (filled == 188) {
                        // The copy is required because packet is reused for the next read while
                        // the posted task may run later.
                        byte[] copy = Arrays.copyOf(packet, 188);
                        ResolveResult sink = s.dataSink;
                        if (sink != null) {
                            DispatchTask task = new DispatchTask(3, s, copy);
                            Handler handler = (Handler) sink.handler;
                            if (handler != null) {
                                handler.post(task);
                            }
                        }

                        // Resetting here starts the next packet at offset 0, keeping packet
                        // boundaries aligned to 188 bytes.
                        filled = 0;
                    }
                }

                DebugLogger.log("executeVideoCapture end");
                break;
            }
            default: {
                TsDemuxer s = this.session;
                try {
                    DebugLogger.log("stopCapture");
                    // A stop before start, or a second stop, throws here and is only logged, so
                    // nothing is released twice.
                    if (!s.running.get()) {
                        throw new Exception("not started");
                    }

                    // Clearing the flag before closing the pipes lets the reader's while condition
                    // fail on its next pass.
                    s.running.set(false);
                    if (s.recorder != null) {
                        s.recorder.stop();
                    }

                    DebugLogger.log("video close 1 ok");
                    if (s.recorder != null) {
                        s.recorder.release();
                    }

                    s.recorder = null;
                    DebugLogger.log("video close 2 ok");
                    if (s.writePipe != null) {
                        s.writePipe.close();
                    }

                    s.writePipe = null;
                    DebugLogger.log("video close 3 ok");
                    if (s.readPipe != null) {
                        s.readPipe.close();
                    }

                    s.readPipe = null;
                    DebugLogger.log("video close 4 ok");
                    if (s.virtualDisplay != null) {
                        s.virtualDisplay.release();
                    }

                    s.virtualDisplay = null;
                    DebugLogger.log("video close 5 ok");
                    if (s.videoSink != null) {
                        s.videoSink.quitThreads();
                    }

                    s.videoSink = null;
                    DebugLogger.log("video close 6 ok");
                    if (s.dataSink != null) {
                        s.dataSink.quitThreads();
                    }

                    s.dataSink = null;
                    DebugLogger.log("video close 7 ok");
                } catch (Exception e) {
                    DebugLogger.logException(e);
                }
            }
        }

    }
}
