/*
 * Receives the playback events that the Samsung audio, photo and video listeners forward.
 */
package co.garrebex.fluttv.service.samsung

interface OnMediaPlayerListener {
    fun onStreamingStarted(duration: Int)

    fun onCurrentPlayTime(time: Int)

    fun onPlay()

    fun onPause()

    fun onStreamingCompleted()

    fun onStart()
}
