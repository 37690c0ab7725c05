package co.garrebex.mladkit_core.model

import android.app.Activity
import android.content.Context

import co.garrebex.mladkit_core.listener.TrackingAdListener

/**
 * Core interface for MLAdKit, providing methods to initialize, manage, and lifecycle-sync ad formats.
 */
interface MLAdKitInterface {
    /**
     * Initialize the ad kit with configuration and optional listener/mediations.
     */
    fun init(
        context: Context,
        adConfig: AdConfig,
        trackingAdListener: TrackingAdListener? = null,
        mediations: List<MLAdMediation> = emptyList(),
        isDebug: Boolean = false,
        onCompleted: (Boolean) -> Unit
    )

    /** Update the current activity reference. */
    fun updateActivity(activity: Activity)

    /** Preload all available ad formats based on current configuration. */
    fun preloadAds()

    /** Preload ad formats specified by the request. */
    fun preloadAds(loadAdRequest: LoadAdRequest)

    /** Preload the first App Open ad. */
    fun preloadFirstAppOpenAd()

    /** Prevent the App Open ad from showing. */
    fun preventShowAppOpenAd()

    /** Display the test mode. */
    fun showTestMode()

    /** Register listener for showing App Open ads when the app returns to foreground. */
    fun registerBackgroundAppOpenAd()

    /** Unregister the background App Open ad listener. */
    fun unregisterBackgroundAppOpenAd()

    /** Show the first App Open ad. */
    suspend fun forceShowFirstAppOpenAd(onCompleted: ((AdDisplayStatus) -> Unit)? = null)

    /** Show the first App Open ad with a custom timeout. */
    suspend fun forceShowFirstAppOpenAd(timeout: Long, onCompleted: ((AdDisplayStatus) -> Unit)? = null)

    /** Show an Interstitial ad. */
    suspend fun forceShowInterstitialAd(onCompleted: ((AdDisplayStatus) -> Unit)? = null)

    /** Attempt to show an Interstitial ad. */
    suspend fun showInterstitialAd(onCompleted: ((AdDisplayStatus) -> Unit)? = null)

    /** Show a Rewarded ad. */
    suspend fun forceShowRewardedAd(
        onCompleted: (AdDisplayStatus) -> Unit,
        onRewarded: (AdRewardedItem) -> Unit
    )

    /** Attempt to show a Rewarded ad. */
    suspend fun showRewardedAd(
        onCompleted: (AdDisplayStatus) -> Unit,
        onRewarded: (AdRewardedItem) -> Unit
    )
}
