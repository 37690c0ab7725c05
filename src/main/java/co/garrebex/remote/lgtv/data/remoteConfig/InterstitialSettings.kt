/*
 * Carries optional boolean flags, one per screen or feature, decoded from JSON with
 * kotlinx.serialization; every flag defaults to null, so an absent key reads as null, not false.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InterstitialSettings(
    @SerialName("bottom_nav") val bottomNav: Boolean? = null,
    @SerialName("cast_image_screen") val castImageScreen: Boolean? = null,
    @SerialName("cast_video_screen") val castVideoScreen: Boolean? = null,
    @SerialName("cast_music_screen") val castMusicScreen: Boolean? = null,
    @SerialName("cast_browser_screen") val castBrowserScreen: Boolean? = null,
    @SerialName("cast_online_image") val castOnlineImage: Boolean? = null,
    @SerialName("cast_google_photo") val castGooglePhoto: Boolean? = null,
    @SerialName("cast_google_drive") val castGoogleDrive: Boolean? = null,
    val whiteboard: Boolean? = null,
    @SerialName("optimize_quality") val optimizeQuality: Boolean? = null,
    val miracast: Boolean? = null,
)
