/*
 * Serializable ad settings per format; any section absent from the input decodes as null.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.Serializable

@Serializable
data class AdControlModel(
    val banner: BannerSettings?=null,
    val interstitial: InterstitialSettings?=null,
    val open: OpenSettings?=null,
    val native: NativeSetting?=null,
)
