/*
 * Holds the ad app ID and the banner, interstitial, app-open and native ad unit IDs, decoded with
 * kotlinx.serialization from the upper-case keys below. Every field defaults to null, so a payload
 * that lacks any key still decodes.
 */
package co.garrebex.remote.lgtv.data.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdsIDInfo(
    @SerialName("BANNER_AD_UNIT_ID_ANDROID")
    val bannerAdId: String? = null,

    @SerialName("INTERSTITIAL_AD_UNIT_ID")
    val interstitialAdId: String? = null,

    @SerialName("AD_APP_ID_ANDROID")
    val appId: String? = null,

    @SerialName("APP_OPEN_AD_UNIT_ID_ANDROID")
    val openAdId: String? = null,

    @SerialName("NATIVE_AD_UNIT_ID")
    val nativeAdId: String? = null
)
