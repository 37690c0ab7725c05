/*
 * Holds one screen capture session: the running flag, the MediaRecorder writing into a pipe, both
 * pipe ends, the virtual display and two sinks. VideoCaptureTask reads packets from readPipe while
 * running is set, and its teardown mode releases these fields in order. stop runs that teardown on
 * a new thread, so if it takes longer than the wait, the caller returns while teardown continues.
 */
package app.capture;

import app.util2.ResolveResult;

import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.DebugLogger;

public final class TsDemuxer {
    public AtomicBoolean running;
    public int width;
    public int height;
    public ResolveResult videoSink;
    public ResolveResult dataSink;
    public VirtualDisplay virtualDisplay;
    public MediaRecorder recorder;
    public ParcelFileDescriptor writePipe;
    public ParcelFileDescriptor readPipe;
    public com.connectsdk.service.webos.lgcast.screenmirroring.service.a_2 callback;
    public Handler handler;
    public long startTime;
    public int frameCount;
    public ByteArrayOutputStream outputStream;
    public byte[] frameBuffer;

    // Stops the capture on a worker thread and waits up to five seconds for it
    public final void stop() {
        VideoCaptureTask task = new VideoCaptureTask(this, 1);
        Thread thread = new Thread(task);
        thread.start();

        try {
            thread.join(5000L);
            DebugLogger.log("video close completed");
        } catch (Exception e) {
            DebugLogger.logException(e);
        }

    }
}
