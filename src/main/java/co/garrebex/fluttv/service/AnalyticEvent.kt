/*
 * String event names for logging failures, one each for a remote key press, a device connection,
 * opening a channel or an app, and casting video, audio or photos.
 */
package co.garrebex.fluttv.service

class AnalyticEvent {
    companion object {
        const val PRESS_REMOTE_FAIL = "press_remote_fail"
        const val CONNECTION_FAIL = "connect_device_fail"
        const val OPEN_CHANNEL_FAIL = "open_channel_fail"
        const val OPEN_YOUTUBE_FAIL = "open_youtube_fail"
        const val OPEN_NETFLIX_FAIL = "open_netflix_fail"
        const val OPEN_HULU_FAIL = "open_hulu_fail"
        const val CAST_VIDEO_FAIL = "cast_video_fail"
        const val CAST_AUDIO_FAIL = "cast_audio_fail"
        const val CAST_PHOTO_FAIL = "cast_photo_fail"
    }
}
