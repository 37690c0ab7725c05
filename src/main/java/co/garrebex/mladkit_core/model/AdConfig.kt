/*
 * Holds ad unit IDs per ad format, test device IDs, and native preload and refresh options. By
 * default, lists are empty and single IDs are null.
 */
package co.garrebex.mladkit_core.model

open class AdConfig (
    val bannerAdUnitId: String? = null,
    val rewardedAdUnitIds: List<String> = listOf(),
    val interstitialAdUnitIds: List<String> = listOf(),
    val appOpenAdUnitIds: List<String> = listOf(),
    val firstAppOpenAdUnitIds: List<String> = listOf(),
    val nativeAdUnitId: String? = null,
    val testDeviceIds: List<String> = emptyList(),
    val isPreloadNativeAd: Boolean = false,
    val refreshRateSec: Int? = null
)
