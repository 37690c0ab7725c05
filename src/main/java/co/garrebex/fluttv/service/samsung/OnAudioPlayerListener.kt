package co.garrebex.fluttv.service.samsung

import com.samsung.multiscreen.AudioPlayer
import com.samsung.multiscreen.Error
import com.samsung.multiscreen.Player
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adapts audio player callbacks to OnMediaPlayerListener; only buffering start, play time, pause,
 * play, stream completion and streaming start are forwarded, the rest only log or do nothing.
 */
class OnAudioPlayerListener(private val mediaPlayerListener: OnMediaPlayerListener) : AudioPlayer.OnAudioPlayerListener {
    /**
     * Triggered when app is re-activated from suspend state
     */
    fun onApplicationResume() {}

    /**
     * Triggered when app is suspended
     */
    fun onApplicationSuspend() {}

    /**
     * Triggered when buffering has completed
     */
    fun onBufferingComplete() {
        Log.d(TAG, "onBufferingComplete")
    }

    /**
     * Triggered upon start of buffering
     */
    fun onBufferingStart() {
        Log.d(TAG, "onBufferingStart")
        mediaPlayerListener.onStart()
    }

    /**
     * Triggered upon buffering progress
     */
    fun onBufferingProgress(percent: Int) {}

    /**
     * Triggered upon Playback control status change
     */
    fun onControlStatus(status: Int, support_prev: Boolean?, support_next: Boolean?, repeat: Player.RepeatMode?) {
    }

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
        Log.d(TAG, "onCurrentPlaying: $jsonObject, $s")
    }

    /**
     * Triggered upon an error
     */
    fun onError(error: Error) {
        Log.e(TAG, "onError : $error")
    }

    /**
     * Triggered upon mute state
     */
    fun onMute() {
        Log.d(TAG, "onMute")
    }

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
    fun onPlayerChange(s: String) {
        Log.d(TAG, "onPlayerChange: $s")
    }

    /**
     * This is triggered the first time the player is launched
     */
    fun onPlayerInitialized() {
        Log.d(TAG, "onPlayerInitialized")
    }

    /**
     * Triggered upon repeat state
     */
    fun onRepeat(repeatMode: Player.RepeatMode) {
    }

    /**
     * Triggered upon set shuffle state
     */
    fun onShuffle(status: Boolean?) {
    }

    /**
     * Triggered upon stop state
     */
    fun onStop() {
        Log.d(TAG, "onStop")
    }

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
    fun onStreamingStarted(duration: Int) {
        Log.d(TAG, "onStreamingStarted $duration")
        mediaPlayerListener.onStreamingStarted(duration)
    }

    /**
     * Triggered upon volume level change
     */
    fun onVolumeChange(volume: Int) {
    }

    /**
     * Triggered upon unmute state
     */
    fun onUnMute() {
        Log.d(TAG, "onUnMute")
    }

    /**
     * Triggered to get the list of contents in the player
     */
    fun onGetList(jsonArray: JSONArray) {
    }

    /**
     * Triggered to add a list of contents in the player
     */
    fun onAddToList(jsonObject: JSONObject) {
    }

    /**
     * Triggered to remove an item from the list of contents in the player
     */
    fun onRemoveFromList(jsonObject: JSONObject) {
    }

    /**
     * Triggered to clear the list of contents in the player
     */
    fun onClearList() {
    }

    /**
     * Triggered to initiate next content in the list
     */
    fun onNext() {
    }

    /**
     * Triggered to initiate previous content in the list
     */
    fun onPrevious() {
    }

    companion object {
        private const val TAG = "OnAudioPlayerListener"
    }
}
