package co.garrebex.fluttv.service.samsung

import com.samsung.multiscreen.VideoPlayer
import com.samsung.multiscreen.Error
import com.samsung.multiscreen.Player
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adapts video player callbacks to OnMediaPlayerListener; buffering start, play time, pause, play,
 * completion and streaming start are forwarded.
 */
class OnVideoPlayerListener(private val mediaPlayerListener: OnMediaPlayerListener) : VideoPlayer.OnVideoPlayerListener {
    /**
     * Triggered when app is re-activated from suspend state
     */
    fun onApplicationResume() {}

    /**
     * Triggered when app is suspended
     */
    fun onApplicationSuspend() {}

    /**
     * Triggered upon start of buffering
     */
    fun onBufferingStart() {
        mediaPlayerListener.onStart()
    }

    /**
     * Triggered upon end of buffering.
     */
    fun onBufferingComplete() {}

    /**
     * Triggered upon buffering progress
     */
    fun onBufferingProgress(percent: Int) {}

    /**
     * Triggered upon Playback control status change
     */
    fun onControlStatus(status: Int, support_prev: Boolean, repeatMode: Player.RepeatMode) {}

    /**
     * Reports the current playtime and forwards it to the media player listener
     */
    fun onCurrentPlayTime(playtime: Int) {
        Log.d(TAG, "onCurrentPlayTime $playtime")
        mediaPlayerListener.onCurrentPlayTime(playtime)
    }

    /**
     * Triggered upon change of playing of content in the player
     */
    fun onCurrentPlaying(jsonObject: JSONObject, s: String) {
        Log.d(TAG, "onCurrentPlaying  $jsonObject, $s")
    }

    /**
     * Triggered upon an error
     */
    fun onError(error: Error) {
        Log.e(TAG, error.message)
    }

    /**
     * Triggered upon mute state
     */
    fun onMute() {}

    /**
     * Triggered upon pause state
     */
    fun onPause() {
        Log.d(TAG, "onPause")
        mediaPlayerListener.onPause()
    }

    /**
     * Triggered upon Play state
     */
    fun onPlay() {
        Log.d(TAG, "onPlay")
        mediaPlayerListener.onPlay()
    }

    /**
     * Request to switch to the correct player
     */
    fun onPlayerChange(s: String) {}

    /**
     * This is triggered the first time the player is launched
     */
    fun onPlayerInitialized() {}

    /**
     * Triggered upon repeat state
     */
    fun onRepeat(repeatMode: Player.RepeatMode) {}

    /**
     * Triggered upon stop state
     */
    fun onStop() {}

    /**
     * Triggered upon completion of the stream
     */
    fun onStreamCompleted() {
        Log.d(TAG, "onStreamCompleted")
        mediaPlayerListener.onStreamingCompleted()
    }

    /**
     * Triggered when streaming starts
     */
    fun onStreamingStarted(status: Int) {
        Log.d(TAG, "onStreamingStarted  $status")
        mediaPlayerListener.onStreamingStarted(status)
    }

    /**
     * Triggered upon volume level change
     */
    fun onVolumeChange(volume: Int) {}

    /**
     * Triggered upon unmute state
     */
    fun onUnMute() {}

    /**
     * Triggered to get the list of contents in the player
     */
    fun onGetList(jsonArray: JSONArray) {}

    /**
     * Triggered to add a list of contents in the player
     */
    fun onAddToList(jsonObject: JSONObject) {}

    /**
     * Triggered to remove an item from the list of contents in the player
     */
    fun onRemoveFromList(jsonObject: JSONObject) {}

    /**
     * Triggered to clear the list of contents in the player
     */
    fun onClearList() {}

    /**
     * Triggered to initiate next content in the list
     */
    fun onNext() {}

    /**
     * Triggered to initiate previous content in the list
     */
    fun onPrevious() {}

    /**
     * Triggered upon fast forward
     */
    fun onForward() {}

    /**
     * Triggered upon rewind
     */
    fun onRewind() {}

    companion object {
        private const val TAG = "OnVideoPlayerListener"
    }
}
