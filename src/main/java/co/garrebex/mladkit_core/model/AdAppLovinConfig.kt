/*
 * Adds an optional Amazon setup to the shared ad configuration. Every other argument is passed
 * unchanged to AdConfig, which exposes it as a property.
 */
package co.garrebex.mladkit_core.model

class AdAppLovinConfig(
    bannerAdUnitId: String? = null,
    rewardedAdUnitIds: List<String> = listOf(),
    interstitialAdUnitIds: List<String> = listOf(),
    appOpenAdUnitIds: List<String> = listOf(),
    firstAppOpenAdUnitIds: List<String> = listOf(),
    nativeAdUnitId: String? = null,
    testDeviceIds: List<String> = emptyList(),
    isPreloadNativeAd: Boolean = false,
    refreshRateSec: Int? = null,
    val amazonConfig: AmazonConfig? = null
): AdConfig(
    bannerAdUnitId,
    rewardedAdUnitIds,
    interstitialAdUnitIds,
    appOpenAdUnitIds,
    firstAppOpenAdUnitIds,
    nativeAdUnitId,
    testDeviceIds,
    isPreloadNativeAd,
    refreshRateSec
)
