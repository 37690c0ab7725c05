/*
 * Starts screen capture from a media projection as an H.264 stream in MPEG-2 TS. A MediaRecorder
 * encodes the frames drawn into a virtual display and writes them into one end of a pipe. The read
 * end of the pipe is kept on the shared TsDemuxer state. Once recording has started, the state
 * receives the caller's handler and an extract handler thread and is handed to a VideoCaptureTask
 * on a new thread. Failures are logged and reported through the state's callback.
 */
package capture;

import app.capture.TsDemuxer;
import app.capture.VideoCaptureTask;

import app.util2.ResolveResult;

import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.ParcelFileDescriptor;

import com.connectsdk.service.webos.lgcast.screenmirroring.service.a_2;

import logging.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoCaptureController {
    public final TsDemuxer state;

    /**
     * Puts the state in its idle values: width and height of -1, no frame buffer, an empty output
     * stream, zero start time and frame count, and a running flag of false.
     */
    public VideoCaptureController() {
        state = new TsDemuxer();
        state.width = -1;
        state.height = -1;
        state.frameBuffer = null;
        state.outputStream = new ByteArrayOutputStream();
        state.startTime = 0L;
        state.frameCount = 0;
        state.running = new AtomicBoolean(false);
    }

    public final void startCapture(int width, int height, int bitRate, MediaProjection projection, Handler handler) {
        TsDemuxer state = this.state;
        AtomicBoolean running = state.running;
        try {
            DebugLogger.debug("startCapture (%d x %d)", Integer.valueOf(width), Integer.valueOf(height));
            if (projection == null || handler == null) {
                throw new Exception("Invalid arguments");
            }
            // A capture that is already running is stopped before its pipe and recorder are
            // replaced.
            if (running.get()) {
                state.stop();
            }
            ParcelFileDescriptor[] descriptors = ParcelFileDescriptor.createPipe();
            state.readPipe = new ParcelFileDescriptor(descriptors[0]);
            state.writePipe = new ParcelFileDescriptor(descriptors[1]);
            state.recorder = new MediaRecorder();
            // Source 2 is the surface source, format 8 is MPEG-2 TS and encoder 2 is H.264.
            // MediaRecorder needs the source before the format, and the format before the output
            // file, size, encoder, frame rate and bit rate.
            state.recorder.setVideoSource(2);
            state.recorder.setOutputFormat(8);
            state.recorder.setOutputFile(state.writePipe.getFileDescriptor());
            state.recorder.setVideoSize(width, height);
            state.recorder.setVideoEncoder(2);
            state.recorder.setVideoFrameRate(30);
            state.recorder.setVideoEncodingBitRate(bitRate);
            // prepare must come before getSurface, because the surface the virtual display draws
            // into exists only after it.
            state.recorder.prepare();
            state.videoSink = ResolveResult.createHandlerThread("Virtual Display Handler");
            // Density 8 and flag 16 (auto-mirror) are used, and the display is created before the
            // recorder starts.
            VirtualDisplay createVirtualDisplay = projection.createVirtualDisplay("LGCastVirtualDisplay", width, height, 8, 16, state.recorder.getSurface(), null, (Handler) state.videoSink.second);
            state.virtualDisplay = createVirtualDisplay;
            state.recorder.start();
            // Running is set only after the recorder has started, so earlier failures leave it
            // unset by this call.
            running.set(true);
            state.handler = handler;
            state.dataSink = ResolveResult.createHandlerThread("Video Extract Handler");
            VideoCaptureTask captureTask = new VideoCaptureTask(state, 0);
            (new Thread(captureTask)).start();
        } catch (Exception e) {
            DebugLogger.error(e);
            // Any failure is logged and not rethrown. a() is called on the state's callback only
            // when one is set.
            a_2 callback = state.callback;
            if (callback != null) {
                callback.a();
            }
        }
    }
}
