package co.garrebex.mladkit_core.model

/**
 * Builder for creating a request specifying which ad formats should be preloaded.
 */
class LoadAdRequestBuilder {
    private var preloadBanner = false
    private var preloadNative = false
    private var preloadAppOpen = false
    private var preloadAppResume = false
    private var preloadInterstitial = false
    private var preloadReward = false

    private var bannerParams: LoadAdParams? = null
    private var nativeParams: LoadAdParams? = null

    /** Enable loading of the App Open ad. */
    fun preloadAppOpen() = apply {
        preloadAppOpen = true
    }

    /** Enable loading of the App Resume ad. */
    fun preloadAppResume() = apply {
        preloadAppResume = true
    }

    /**
     * Enable loading of the Banner ad with specific parameters.
     * @param params parameters for the banner ad.
     */
    fun preloadBanner(params: LoadAdParams) =
        apply {
            preloadBanner = true
            bannerParams = params
        }

    /** Enable loading of the Interstitial ad. */
    fun preloadInterstitial() = apply {
        preloadInterstitial = true
    }

    /**
     * Enable loading of the Native ad with specific parameters.
     * @param params parameters for the native ad, or null.
     */
    fun preloadNative(params: LoadAdParams?) = apply {
        preloadNative = true
        nativeParams = params
    }

    /** Enable loading of the Rewarded ad. */
    fun preloadReward() = apply {
        preloadReward = true
    }

    /**
     * Every format stays off unless its preload method was called, so an empty builder yields a
     * request that preloads nothing. Calling a method twice only replaces its params.
     */
    fun build() =
        LoadAdRequest(
            preloadBanner,
            preloadNative,
            preloadAppOpen,
            preloadAppResume,
            preloadInterstitial,
            preloadReward,
            bannerParams,
            nativeParams
        )
}
