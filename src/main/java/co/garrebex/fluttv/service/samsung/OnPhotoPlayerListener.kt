package co.garrebex.fluttv.service.samsung

import com.samsung.multiscreen.PhotoPlayer
import com.samsung.multiscreen.Error
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adapts photo player callbacks; photos have no buffering, so a content change is what triggers
 * onStart.
 */
class OnPhotoPlayerListener(private val mediaPlayerListener: OnMediaPlayerListener) : PhotoPlayer.OnPhotoPlayerListener {
    /**
     * Triggered when app is re-activated from suspend state
     */
    fun onApplicationResume() {}

    /**
     * Triggered when app is suspended
     */
    fun onApplicationSuspend() {}

    /**
     * Triggered upon Playback control status change
     */
    fun onControlStatus(status: Int, support_prev: Boolean?) {}

    /**
     * Triggered upon change of playing of content in the player
     */
    fun onCurrentPlaying(jsonObject: JSONObject, s: String) {
        Log.d(TAG, "onCurrentPlaying: $jsonObject, $s")
        mediaPlayerListener.onStart()
    }

    /**
     * Triggered upon an error
     */
    fun onError(error: Error) {
        Log.e("OnAudioPlayerListener", error.message)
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
    fun onPlayerChange(s: String) {
        Log.d(TAG, "onPlayerChange: $s")
    }

    /**
     * This is triggered the first time the player is launched
     */
    fun onPlayerInitialized() {}

    /**
     * Triggered upon stop state
     */
    fun onStop() {}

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

    companion object {
        private const val TAG = "OnPhotoPlayerListener"
    }
}
