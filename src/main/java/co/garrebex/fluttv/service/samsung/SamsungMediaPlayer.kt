/*
 * Connects to a multiscreen TV service located by IP address and drives one media player on it.
 * connectService looks the service up by URL, stores it on success and re-launches itself on the
 * class scope after an error until the retry budget runs out. playContent suspends on a fresh
 * connection, picks a video, audio or photo player from the MIME type, fills a JSON parameter
 * object and starts playback, reporting through the caller's Result. The service, player and retry
 * count are shared mutable state written from IO coroutines, and pause, resume, stop and the
 * listener methods act on whichever player playContent stored last.
 */
package co.garrebex.fluttv.service.samsung

import android.net.Uri
import android.util.Log
import com.samsung.multiscreen.AudioPlayer
import com.samsung.multiscreen.Error
import com.samsung.multiscreen.ErrorCode
import com.samsung.multiscreen.PhotoPlayer
import com.samsung.multiscreen.Player
import com.samsung.multiscreen.Result
import com.samsung.multiscreen.Service
import com.samsung.multiscreen.VideoPlayer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import timber.log.Timber

class SamsungMediaPlayer {
    /**
     * Every connection attempt and playback request runs in this IO scope, and no method here
     * cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Counts attempts in the current connection chain; it is reset to 0 on success and by
     * createService.
     */
    private var retry = 0
    private val maxRetry = 3
    private var service: Service? = null
    private var connectedIPAddress: String? = null
    /**
     * Holds the player created by the latest playContent call, so the control and listener methods
     * act on that player.
     */
    private var player: Player? = null

    // On error the connection is retried up to maxRetry times, one second apart.
    suspend fun connectService(
        ipAddress: String,
        isRetry: Boolean = false,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        // Only re-launched attempts wait, which spaces retries one second apart while the first
        // attempt starts at once.
        if (isRetry) delay(1000)
        getSamsungService(
            ipAddress,
            object : Result<Service> {
                override fun onError(err: Error?) {
                    Log.e("SamsungMediaPlayer", "getSamsungService error: $err")
                    // The error callback is not a suspend context, so each retry is launched as a
                    // new coroutine. With retry at 0, errors move it to 1, 2 and 3, and the fourth
                    // error finds 3 and calls onFailed: one first attempt plus three retries.
                    if (retry < maxRetry) {
                        retry++
                        scope.launch {
                            connectService(ipAddress, true, onSuccess, onFailed)
                        }
                    } else {
                        onFailed.invoke()
                    }
                }

                override fun onSuccess(result: Service?) {
                    Log.d(
                        "SamsungMediaPlayer",
                        "getSamsungService onSuccess: $result"
                    )
                    // The service is stored before onSuccess runs, because playContent reads
                    // service right after the connection resumes it.
                    connectedIPAddress = ipAddress
                    service = result
                    retry = 0
                    onSuccess.invoke()
                }
            })
    }

    private fun formatApiSamsung(ipAddress: String): String {
        return "http://$ipAddress:8001/api/v2/"
    }

    private fun getSamsungService(ipAddress: String, result: Result<Service>) {
        val apiUri = Uri.parse(formatApiSamsung(ipAddress))
        // The lookup timeout is two seconds, converted to 2000 ms, and the outcome arrives through
        // the given Result callbacks.
        Service.getByURI(
            apiUri,
            TimeUnit.SECONDS.toMillis(2),
            result
        )
    }

    // Suspends until the connection attempt reports success (true) or failure (false).
    private suspend fun waitForServiceConnected(ipAddress: String): Boolean {
        // Turns the callback-based connection into a suspension: the onSuccess callback resumes
        // with true and onFailed with false, and each chain ends in exactly one of them.
        return suspendCancellableCoroutine { continuation ->
            scope.launch {
                connectService(
                    ipAddress,
                    isRetry = false,
                    onSuccess = { continuation.resume(true) },
                    onFailed = { continuation.resume(false) }
                )
            }
        }
    }

    fun addAudioListener(listener: OnAudioPlayerListener) {
        Timber.tag("SamsungMediaPlayer")
        Timber.e("error")
        // The listener is attached only when the stored player is an AudioPlayer; otherwise the
        // call does nothing. Since player is assigned inside playContent's coroutine, calling this
        // before that assignment also does nothing.
        if (player != null && player is AudioPlayer) {
            Timber.tag("SamsungMediaPlayer")
            Timber.e("error")
            val audioPlayer = player as AudioPlayer
            audioPlayer.addOnMessageListener(listener)
        }
    }

    fun addPhotoListener(listener: OnPhotoPlayerListener) {
        Timber.tag("SamsungMediaPlayer")
        Timber.e("error")
        if (player != null && player is PhotoPlayer) {
            Timber.tag("SamsungMediaPlayer")
            Timber.e("error")
            val photoPlayer = player as PhotoPlayer
            photoPlayer.addOnMessageListener(listener)

        }
    }

    fun addVideoListener(listener: OnVideoPlayerListener) {
        Timber.tag("SamsungMediaPlayer")
        Timber.e("error")
        if (player != null && player is VideoPlayer) {
            Timber.tag("SamsungMediaPlayer")
            Timber.e("error")
            val videoPlayer = player as VideoPlayer
            videoPlayer.addOnMessageListener(listener)
        }
    }

    /**
     * Stops the current player in the same way as stop.
     */
    fun closePlayer() {
        if (player != null) {
            player?.stop()
        }
    }

    /**
     * Connects only when no service is stored, with empty callbacks, so the caller gets no signal
     * of the outcome. Resetting retry gives the new chain its full three retries.
     */
    fun createService(ipAddress: String) {
        if (service == null) {
            retry = 0
            scope.launch {
                connectService(ipAddress, false, {}, {})
            }
        }
    }

    fun pause() {
        if (player != null) {
            player?.pause()
        }
    }

    /**
     * Returns at once; the connection and playback happen in a coroutine, and each call connects
     * again whether or not a service is already stored.
     */
    fun playContent(
        ipAddress: String,
        mimeType: String,
        contentUrl: Uri,
        title: String,
        albumName: String,
        thumbnailUri: Uri,
        result: Result<Boolean>
    ) {
        Timber.tag("SamsungMediaPlayer")
        Timber.e("error")
        Timber.tag("SamsungMediaPlayer")
        Timber.e("error")
        scope.launch {
            val isConnected = waitForServiceConnected(ipAddress)
            // A failed connection is reported as onSuccess(false), not through onError.
            if (!isConnected) {
                result.onSuccess(false)
                return@launch
            }
            // The player is chosen by substring, tested in the order video, audio, image:
            // "video/mp4" picks the video branch. A type matching none of them creates no player
            // and makes no call on result.
            if (mimeType.contains("video")) {
                // service is expected to be set here because a true connection result only comes
                // after onSuccess has stored it.
                val samsungService = service!!
                val videoPlayer = VideoPlayer(samsungService, Uri.parse(samsungService.id), "Video")
                Timber.tag("SamsungMediaPlayer")
                Timber.e("error")
                player = videoPlayer
                val param = JSONObject()
                // An empty content URI reports an error and returns from this run block, so
                // playContent is not called for that request.
                run {
                    try {
                        if (contentUrl == null || contentUrl.toString().isEmpty()) {
                            val errorCode = ErrorCode("PLAYER_ERROR_INVALID_URI")
                            result.onError(Error.create(errorCode.code.toLong(), errorCode.name, errorCode.name))
                            return@run
                        }
                        param.put("uri", contentUrl)
                    } catch (e: Exception) {
                        val errorCode = ErrorCode("PLAYER_ERROR_UNKNOWN")
                        result.onError(Error.create(errorCode.code.toLong(), errorCode.name, errorCode.name))
                    }
                    videoPlayer.playContent(param, 2, result)
                }
                Timber.tag("SamsungMediaPlayer")
                Timber.e("error")
            } else if (mimeType.contains("audio")) {
                val samsungService = service!!
                val audioPlayer = AudioPlayer(samsungService, Uri.parse(samsungService.id), "Audio")
                player = audioPlayer
                Timber.tag("SamsungMediaPlayer")
                Timber.e("error")
                val param = JSONObject()
                run {
                    try {
                        if (contentUrl == null || contentUrl.toString().isEmpty()) {
                            val errorCode = ErrorCode("PLAYER_ERROR_INVALID_URI")
                            result.onError(Error.create(errorCode.code.toLong(), errorCode.name, errorCode.name))
                            return@run
                        }
                        // Audio requests also carry the title, the album name and the thumbnail
                        // URI under the albumArt key.
                        param.put("uri", contentUrl)
                        if (title != null) {
                            param.put("title", title)
                        }
                        if (albumName != null) {
                            param.put("albumName", albumName)
                        }
                        if (thumbnailUri != null) {
                            param.put("albumArt", thumbnailUri)
                        }
                    } catch (e: Exception) {
                        val errorCode = ErrorCode("PLAYER_ERROR_UNKNOWN")
                        result.onError(Error.create(errorCode.code.toLong(), errorCode.name, errorCode.name))
                    }

                    audioPlayer.playContent(param, 1, result)
                }
                Timber.tag("SamsungMediaPlayer")
                Timber.e("error")
            } else if (mimeType.contains("image")) {
                val samsungService = service!!
                val photoPlayer = PhotoPlayer(samsungService, Uri.parse(samsungService.id), "Photo")
                Timber.tag("SamsungMediaPlayer")
                Timber.e("error")
                player = photoPlayer
                val param = JSONObject()
                run {
                    try {
                        if (contentUrl == null || contentUrl.toString().isEmpty()) {
                            val errorCode = ErrorCode("PLAYER_ERROR_INVALID_URI")
                            result.onError(Error.create(errorCode.code.toLong(), errorCode.name, errorCode.name))
                            return@run
                        }
                        // Photo requests carry only the URI and the title.
                        param.put("uri", contentUrl)
                        if (title != null) {
                            param.put("title", title)
                        }
                    } catch (e: Exception) {
                        val errorCode = ErrorCode("PLAYER_ERROR_UNKNOWN")
                        result.onError(Error.create(errorCode.code.toLong(), errorCode.name, errorCode.name))
                    }

                    photoPlayer.playContent(param, 3, result)
                }
                Timber.tag("SamsungMediaPlayer")
                Timber.e("error")
            }
        }
    }

    /**
     * Clearing the service lets the next createService call connect again; the current player is
     * left in place.
     */
    fun removeService() {
        service = null
    }

    /**
     * Resumes by calling play on the current player, if one exists.
     */
    fun resume() {
        if (player != null) {
            player?.play()
        }
    }

    fun stop() {
        if (player != null) {
            player?.stop()
        }
    }
}
