/*
 * Captures 16 kHz mono 16-bit PCM from the microphone on a background thread and passes each
 * filled buffer to a handler, using one shared instance from getInstance. startListening creates
 * and starts the AudioRecord and the reader thread. stopListening stops the recorder, which ends
 * the thread's loop, then releases the recorder and waits for the thread to finish. Recording
 * needs the RECORD_AUDIO permission, which hasPermission checks and requestPermission asks for.
 */
package co.garrebex.fluttv.service.firetvNewAPI

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Process
import androidx.core.app.ActivityCompat

class MLMicrophoneRecord {
    companion object {
        private var shared: MLMicrophoneRecord? = null

        fun getInstance(): MLMicrophoneRecord {
            if (shared == null) {
                shared = MLMicrophoneRecord()
            }

            return shared!!
        }
        /**
         * Throws NullPointerException when context is null, because of the !! assertion.
         */
        fun hasPermission(context: Context?): Boolean {
            return ActivityCompat.checkSelfPermission(
                context!!,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Uses request code 0; the user's answer arrives in the activity's permission-result
         * callback.
         */
        fun requestPermission(context: Activity?) {
            ActivityCompat.requestPermissions(
                context!!,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                0
            )
        }
    }

    // MARK: - Variables
    private val SAMPLE_RATE = 16000 // Hz
    private val CHANNEL_IN = AudioFormat.CHANNEL_IN_MONO
    private val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT

    private var audioRecord: AudioRecord? = null
    private var recordingThread: Thread? = null

    // MARK: - Functions
    fun startListening(handler: MLBufferRecordHandler? = null) {
        var bufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_IN, AUDIO_FORMAT)
        // getMinBufferSize returns a negative error code for unsupported settings; the fallback of
        // 16000 × 2 = 32000 bytes holds one second of 16-bit mono audio.
        if (bufferSizeInBytes <= 0) {
            bufferSizeInBytes = SAMPLE_RATE * 2
        }

        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE,
            CHANNEL_IN,
            AUDIO_FORMAT,
            bufferSizeInBytes
        )

        // The same buffer is reused for every read, so a handler that keeps a reference to the
        // array sees it overwritten by the next read.
        val data = ByteArray(bufferSizeInBytes)
        audioRecord!!.startRecording()

        recordingThread = Thread {
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
            // The loop ends once stop() changes the recording state away from
            // RECORDSTATE_RECORDING.
            while (audioRecord!!.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                val result = audioRecord!!.read(data, 0, data.size)

                if (result > 0 && handler != null) {
                    handler.onRead(data)
                }
            }
        }
        recordingThread!!.start()
    }

    fun stopListening() {
        // After release the recorder reports STATE_UNINITIALIZED, so a second call, or a call
        // before any start, returns here.
        if(audioRecord == null || audioRecord!!.state != AudioRecord.STATE_INITIALIZED) return

        audioRecord?.stop()
        audioRecord?.release()

        // Blocks the caller until the reader thread has left its loop.
        recordingThread?.join()
    }
}
