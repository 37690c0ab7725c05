package co.garrebex.fluttv.service.samsung

import W8.d_2
import W8.g_2
import W8.h_2
import W8.r_2
import W8.s_2
import W8.u_2
import android.net.Uri
import android.util.Log
import com.samsung.multiscreen.AudioPlayer
import com.samsung.multiscreen.PhotoPlayer
import com.samsung.multiscreen.VideoPlayer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

class SamsungMediaPlayer {
    private val scope = CoroutineScope(Dispatchers.IO)
    private var retry = 0
    private val maxRetry = 3
    private var service: u_2? = null
    private var connectedIPAddress: String? = null
    private var player: r_2? = null

    // On error the connection is retried up to maxRetry times, one second apart.
    suspend fun connectService(
        ipAddress: String,
        isRetry: Boolean = false,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        // Only retries wait, so the first attempt starts at once and the last of the three retries
        // starts about three seconds after it.
        if (isRetry) delay(1000)
        getSamsungService(
            ipAddress,
            object : s_2<u_2> {
                override fun onError(err: g_2?) {
                    Log.e("SamsungMediaPlayer", "getSamsungService error: $err")
                    // retry is shared by every attempt and reset only on success or by
                    // createService, so once a failed chain has used up the retries, the next
                    // error in any later attempt reports failure at once.
                    if (retry < maxRetry) {
                        retry++
                        scope.launch {
                            // Each retry runs as a new coroutine that waits one second first, so
                            // the callback is never re-entered synchronously.
                            connectService(ipAddress, true, onSuccess, onFailed)
                        }
                    } else {
                        onFailed.invoke()
                    }
                }

                override fun onSuccess(result: u_2?) {
                    Log.d(
                        "SamsungMediaPlayer",
                        "getSamsungService onSuccess: $result"
                    )
                    connectedIPAddress = ipAddress
                    // service must be set before onSuccess runs: waitForServiceConnected resumes
                    // from that callback, and playContent then reads service with !!.
                    service = result
                    retry = 0
                    onSuccess.invoke()
                }
            })
    }

    private fun formatApiSamsung(ipAddress: String): String {
        return "http://$ipAddress:8001/api/v2/"
    }

    private fun getSamsungService(ipAddress: String, result: s_2<u_2>) {
        val apiUri = Uri.parse(formatApiSamsung(ipAddress))
        u_2.a(
            apiUri,
            TimeUnit.SECONDS.toMillis(2).toInt(),
            result
        )
    }

    // Suspends until the connection attempt reports success (true) or failure (false).
    private suspend fun waitForServiceConnected(ipAddress: String): Boolean {
        // playContent always reconnects through here, even when a service is already held, so
        // every play waits for a fresh connection attempt.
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
        se.a_2.a.s("SamsungMediaPlayer")
        a7.e_2.e()
        // The listener is attached only when the current player is an audio player. Otherwise the
        // call does nothing.
        if (player != null && player is AudioPlayer) {
            se.a_2.a.s("SamsungMediaPlayer")
            a7.e_2.e()
            val audioPlayer = player as AudioPlayer
            audioPlayer.e = listener
            r_2.d.b(d_2(audioPlayer, 0))
        }
    }

    fun addPhotoListener(listener: OnPhotoPlayerListener) {
        se.a_2.a.s("SamsungMediaPlayer")
        a7.e_2.e()
        // The listener is attached only when the current player is a photo player.
        if (player != null && player is PhotoPlayer) {
            se.a_2.a.s("SamsungMediaPlayer")
            a7.e_2.e()
            val photoPlayer = player as PhotoPlayer
            photoPlayer.e = listener
            r_2.d.b(d_2(photoPlayer, 1))

        }
    }

    fun addVideoListener(listener: OnVideoPlayerListener) {
        se.a_2.a.s("SamsungMediaPlayer")
        a7.e_2.e()
        // The listener is attached only when the current player is a video player.
        if (player != null && player is VideoPlayer) {
            se.a_2.a.s("SamsungMediaPlayer")
            a7.e_2.e()
            val videoPlayer = player as VideoPlayer
            videoPlayer.e = listener
            r_2.d.b(d_2(videoPlayer, 2))
        }
    }

    fun closePlayer() {
        // This sends the same "stop" command as stop().
        if (player != null) {
            r_2.d.j("stop", "playerControl")
        }
    }

    fun createService(ipAddress: String) {
        // This does nothing while a service is held. The connection result is ignored here, apart
        // from setting service.
        if (service == null) {
            retry = 0
            scope.launch {
                connectService(ipAddress, false, {}, {})
            }
        }
    }

    fun pause() {
        if (player != null) {
            r_2.d.j("pause", "playerControl")
        }
    }

    fun playContent(
        ipAddress: String,
        mimeType: String,
        contentUrl: Uri,
        title: String,
        albumName: String,
        thumbnailUri: Uri,
        result: s_2<Boolean>
    ) {
        se.a_2.a.s("SamsungMediaPlayer")
        a7.e_2.e()
        se.a_2.a.s("SamsungMediaPlayer")
        a7.e_2.e()
        scope.launch {
            val isConnected = waitForServiceConnected(ipAddress)
            if (!isConnected) {
                result.onSuccess(false)
                return@launch
            }
            // The checks use contains and the first match wins. A mimeType matching none of the
            // three leaves result uncalled and player unchanged.
            if (mimeType.contains("video")) {
                val samsungService = service!!
                val videoPlayer = VideoPlayer(samsungService, Uri.parse(samsungService.a), "Video")
                videoPlayer.e = null
                se.a_2.a.s("SamsungMediaPlayer")
                a7.e_2.e()
                // player is replaced before the URI is checked, so the control methods target this
                // new player even when the request below fails.
                player = videoPlayer
                val param = JSONObject()
                run {
                    try {
                        if (contentUrl == null || contentUrl.toString().isEmpty()) {
                            val errorCode = h_2("PLAYER_ERROR_INVALID_URI")
                            result.onError(g_2.a(errorCode.a, errorCode.b(), errorCode.b()))
                            // Leaving run here skips the load call, so an empty URI gets exactly
                            // one onError and nothing is sent.
                            return@run
                        }
                        param.put("uri", contentUrl)
                    } catch (e: Exception) {
                        val errorCode = h_2("PLAYER_ERROR_UNKNOWN")
                        result.onError(g_2.a(errorCode.a, errorCode.b(), errorCode.b()))
                    }
                    // This is outside the try, so after an exception the load call still runs with
                    // whatever param already holds, and result may see both onError and the load
                    // outcome.
                    videoPlayer.b(param, 2, result)
                }
                se.a_2.a.s("SamsungMediaPlayer")
                a7.e_2.e()
            } else if (mimeType.contains("audio")) {
                val samsungService = service!!
                val audioPlayer = AudioPlayer(samsungService, Uri.parse(samsungService.a), "Audio")
                audioPlayer.e = null
                player = audioPlayer
                se.a_2.a.s("SamsungMediaPlayer")
                a7.e_2.e()
                val param = JSONObject()
                run {
                    try {
                        if (contentUrl == null || contentUrl.toString().isEmpty()) {
                            val errorCode = h_2("PLAYER_ERROR_INVALID_URI")
                            result.onError(g_2.a(errorCode.a, errorCode.b(), errorCode.b()))
                            return@run
                        }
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
                        val errorCode = h_2("PLAYER_ERROR_UNKNOWN")
                        result.onError(g_2.a(errorCode.a, errorCode.b(), errorCode.b()))
                    }

                    audioPlayer.b(param, 1, result)
                }
                se.a_2.a.s("SamsungMediaPlayer")
                a7.e_2.e()
            } else if (mimeType.contains("image")) {
                val samsungService = service!!
                val photoPlayer = PhotoPlayer(samsungService, Uri.parse(samsungService.a), "Photo")
                photoPlayer.e = null
                se.a_2.a.s("SamsungMediaPlayer")
                a7.e_2.e()
                player = photoPlayer
                val param = JSONObject()
                run {
                    try {
                        if (contentUrl == null || contentUrl.toString().isEmpty()) {
                            val errorCode = h_2("PLAYER_ERROR_INVALID_URI")
                            result.onError(g_2.a(errorCode.a, errorCode.b(), errorCode.b()))
                            return@run
                        }
                        param.put("uri", contentUrl)
                        if (title != null) {
                            param.put("title", title)
                        }
                    } catch (e: Exception) {
                        val errorCode = h_2("PLAYER_ERROR_UNKNOWN")
                        result.onError(g_2.a(errorCode.a, errorCode.b(), errorCode.b()))
                    }

                    photoPlayer.b(param, 3, result)
                }
                se.a_2.a.s("SamsungMediaPlayer")
                a7.e_2.e()
            }
        }
    }

    fun removeService() {
        // player is left as it is, so the control methods still send commands after this.
        service = null
    }

    fun resume() {
        if (player != null) {
            r_2.d.j("play", "playerControl")
        }
    }

    fun stop() {
        if (player != null) {
            r_2.d.j("stop", "playerControl")
        }
    }
}
