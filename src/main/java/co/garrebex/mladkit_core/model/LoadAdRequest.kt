/*
 * Flags which ad formats to preload, with optional banner and native parameters.
 */
package co.garrebex.mladkit_core.model

/**
 * nativeParams may be null even when preloadNative is true, since the builder accepts null.
 */
data class LoadAdRequest(
    val preloadBanner: Boolean,
    val preloadNative: Boolean,
    val preloadAppOpen: Boolean,
    val preloadAppResume: Boolean,
    val preloadInterstitial: Boolean,
    val preloadReward: Boolean,
    var bannerParams: LoadAdParams? = null,
    var nativeParams: LoadAdParams? = null
)
