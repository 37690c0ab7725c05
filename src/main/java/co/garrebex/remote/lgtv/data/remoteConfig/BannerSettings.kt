/*
 * Holds one nullable Boolean flag for each screen or feature key, filled by kotlinx.serialization
 * from keyed data.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes to null rather than
 * false, and callers can tell an unset flag from an explicit false. The incoming keys must match
 * the SerialName values, not the Kotlin property names: a key whiteboard_onboarding fills
 * whiteBoardOnboarding even though the capitalisation differs.
 */
@Serializable
data class BannerSettings(
    @SerialName("intro_screen") val introScreen: Boolean? = null,
    @SerialName("home_screen") val homeScreen: Boolean? = null,
    @SerialName("cast_screen") val castScreen: Boolean? = null,
    @SerialName("channel_screen") val channelScreen: Boolean? = null,
    @SerialName("setting_screen") val settingScreen: Boolean? = null,
    @SerialName("discover_screen") val discoverScreen: Boolean? = null,
    @SerialName("cast_image_screen") val castImageScreen: Boolean? = null,
    @SerialName("cast_video_screen") val castVideoScreen: Boolean? = null,
    @SerialName("cast_music_screen") val castMusicScreen: Boolean? = null,
    @SerialName("cast_browser_screen") val castBrowserScreen: Boolean? = null,
    @SerialName("cast_online_image") val castOnlineImage: Boolean? = null,
    @SerialName("cast_iptv") val castIptv: Boolean? = null,
    @SerialName("cast_google_drive") val castGoogleDrive: Boolean? = null,
    @SerialName("cast_google_photo") val castGooglePhoto: Boolean? = null,
    @SerialName("whiteboard_onboarding") val whiteBoardOnboarding: Boolean? = null,
    @SerialName("whiteboard_browser") val whiteboardBrowser: Boolean? = null,
    @SerialName("whiteboard_drawing") val whiteboardDrawing: Boolean? = null,
    @SerialName("miracast") val miracast: Boolean? = null,
    @SerialName("language_screen") val languageScreen: Boolean? = null,
    @SerialName("brand_picker") val brandPicker: Boolean? = null,
)
