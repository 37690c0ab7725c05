/*
 * Starts capture of system playback audio for a media projection. It releases the shared
 * EncoderHolder if it is already running, then opens a 48 kHz stereo MediaCodecEncoder at 131072
 * bit/s and builds an AudioRecord fed by the projection's playback capture. It then stores the
 * caller's handler and an encoding handler thread on the holder and gives the holder to an
 * AudioCaptureTask on a new thread. Any failure is logged and reported through the holder's
 * callback.
 */
package capture;

import apicompat.AudioCaptureCompat;

import app.capture.AudioCaptureTask;
import app.capture.EncoderHolder;
import app.capture.MediaCodecEncoder;

import app.util2.ResolveResult;

import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Handler;

import com.connectsdk.service.webos.lgcast.screenmirroring.service.a_2;

import logging.DebugLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioCaptureController {
    /**
     * Shared capture state. It and its running flag are read before the try, so a null recorder
     * throws to the caller and never reaches the callback.
     */
    public EncoderHolder recorder;

    public final void startCapture(MediaProjection mediaProjection, Handler handler) {
        EncoderHolder encoderHolder = this.recorder;
        AtomicBoolean atomicBoolean = (AtomicBoolean) encoderHolder.running;
        try {
            DebugLogger.debug("startCapture");
            if (mediaProjection == null || handler == null) {
                throw new Exception("Invalid arguments");
            }
            // Releases the holder's current capture before a new encoder and recorder are opened.
            if (atomicBoolean.get()) {
                encoderHolder.release();
            }
            DebugLogger.debug("open (bitrate=%d, sampleRate=%d, channelCount=%d)", Integer.valueOf(131072), 48000, Integer.valueOf(2));
            MediaCodecEncoder mediaCodecEncoder = null;
            // Encoder failures are logged and turned into null, so the single check below reports
            // them as "Invalid audio encoder". The holder's encoder field is overwritten either
            // way.
            try {
                mediaCodecEncoder = new MediaCodecEncoder();
                mediaCodecEncoder.bitRate = 131072;
                mediaCodecEncoder.sampleRate = 48000;
                mediaCodecEncoder.channelCount = 2;
                mediaCodecEncoder.start();
            } catch (Exception e) {
                DebugLogger.error(e);
                mediaCodecEncoder = null;
            }
            encoderHolder.encoder = mediaCodecEncoder;
            if (mediaCodecEncoder == null) {
                throw new Exception("Invalid audio encoder");
            }
            AudioCaptureCompat.prepareCaptureConfig();
            AudioPlaybackCaptureConfiguration.Builder configBuilder = AudioCaptureCompat.toConfigBuilder(AudioCaptureCompat.fromProjection(mediaProjection));
            AudioFormat.Builder builder = new AudioFormat.Builder();
            // In AudioFormat, encoding 2 is 16-bit PCM and mask 12 is stereo input. That is 4
            // bytes per frame, so the 2048-byte buffer below holds 512 frames, about 10.7 ms at
            // 48000 Hz.
            AudioFormat.Builder channelMask = builder.setEncoding(2).setChannelMask(12);
            AudioFormat.Builder formatBuilder = channelMask.setSampleRate(48000);
            AudioRecord build3 = new AudioRecord.Builder().setBufferSizeInBytes(2048).setAudioPlaybackCaptureConfig(configBuilder.build()).setAudioFormat(formatBuilder.build()).build();
            encoderHolder.audioRecord = build3;
            build3.startRecording();
            // The running flag is set only after startRecording returns, so an exception anywhere
            // earlier leaves it unset by this call.
            atomicBoolean.set(true);
            encoderHolder.handler = handler;
            encoderHolder.encodingHandler = ResolveResult.createHandlerThread("Audio Encoding Handler");
            // The task thread is started last, after the holder's audio record, flag, handler and
            // encoding handler are all set.
            AudioCaptureTask audioCaptureTask = new AudioCaptureTask(encoderHolder, 1);
            Thread thread = new Thread(audioCaptureTask);
            thread.start();
        } catch (Exception e) {
            DebugLogger.error(e);
            // Every failure, including the two explicit "Invalid" exceptions, ends here and is not
            // rethrown. a() is called on the holder's callback only when one is set.
            a_2 callback = (a_2) encoderHolder.callback;
            if (callback != null) {
                callback.a();
            }
        }
    }
}
