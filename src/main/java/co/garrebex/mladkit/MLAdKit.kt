/*
 * Singleton entry point that wraps the Google Mobile Ads SDK for app-open, interstitial, rewarded,
 * banner and native ads. init stores the tracking listener, sets up the banner and native
 * managers, and starts MobileAds. The four PopupAdHelper instances are built only in the SDK's
 * completion callback, so until then every show call reports Failed and every preload does
 * nothing. Show calls need an activity passed earlier to updateActivity, which is held weakly.
 * Once registered on the process lifecycle, it shows an app-open ad on each return from background
 * unless that show was suppressed or another full-screen ad is on screen.
 */
package co.garrebex.mladkit

import Y.U
import Y.e_2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import co.garrebex.mladkit.loader.InterstitialAdLoader
import co.garrebex.mladkit.loader.OpenAdLoader
import co.garrebex.mladkit.loader.PopupAdHelper
import co.garrebex.mladkit.loader.RewardedAdLoader
import co.garrebex.mladkit.manager.BannerAdManager
import co.garrebex.mladkit.manager.NativeAdManager
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit.model.AppOpenAdState
import co.garrebex.mladkit_core.listener.TrackingAdListener
import co.garrebex.mladkit_core.model.AdConfig
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdRewardedItem
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import co.garrebex.mladkit_core.model.LoadAdRequest
import co.garrebex.mladkit_core.model.MLAdKitInterface
import co.garrebex.mladkit_core.model.MLAdMediation
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object MLAdKit : MLAdKitInterface, LifecycleEventObserver {

    /**
     * Filled by init and cleared first, so calling init again replaces the list instead of
     * appending; each entry is then sent the activity updates and every process lifecycle event.
     */
    private var mediations = arrayListOf<MLAdMediation>()
    private var adConfig: AdConfig? = null
    /**
     * Weak so the singleton does not keep a finished activity alive; get() returns null once it is
     * collected, and the show methods then report Failed.
     */
    private var currentActivity: WeakReference<Activity>? = null

    private var popupAdHelperFirstAppOpenAd: PopupAdHelper? = null
    internal var popupAdHelperAppOpenAd: PopupAdHelper? = null
    private var popupAdHelperInterstitialAd: PopupAdHelper? = null
    internal var popupAdHelperRewardedAd: PopupAdHelper? = null
    /**
     * One-shot suppression flag: set by a click or by preventShowAppOpenAd, and cleared on the
     * next ON_START that runs with a live activity, so it cancels exactly one
     * return-from-background app-open ad.
     */
    private var isPreventShowAppOpenAd = false

	private var trackingAdListener: TrackingAdListener? = null
    /**
     * Shared by every loader and both managers. Each override keeps the base behaviour via super,
     * then forwards to the optional tracking listener using the event name that the AdType
     * supplies.
     */
    private val admobAdListener = object : AdmobAdListener() {

        override fun onAdLoaded(adType: AdType, adSource: AdSource, adUnitId: String) {
            super.onAdLoaded(adType, adSource, adUnitId)
            trackingAdListener?.trackingEventAd(adType.eventAdRequest, adType, adSource, adUnitId)
        }

        override fun onAdOpened(adType: AdType, adSource: AdSource, adUnitId: String) {
            super.onAdOpened(adType, adSource, adUnitId)
            trackingAdListener?.trackingEventAd(adType.eventAdImpression, adType, adSource, adUnitId)
        }

        override fun onAdClicked(adType: AdType, adSource: AdSource, adUnitId: String) {
            super.onAdClicked(adType, adSource, adUnitId)
            // A click usually sends the user out of the app, so the ON_START on their return must
            // not trigger an app-open ad on top of them.
            isPreventShowAppOpenAd = true
            trackingAdListener?.trackingEventAd(adType.eventAdClick, adType, adSource, adUnitId)
        }

        override fun onPaidEvent(
            adType: AdType,
            adSource: AdSource,
            adUnitId: String,
            adValue: AdValue
        ) {
            super.onPaidEvent(adType, adSource, adUnitId, adValue)
            trackingAdListener?.onAdRevenue(
                adType, AdSource.Admob,
                adUnitId,
                adValue.valueMicros * 1.0 / 1_000_000L,
                adValue.currencyCode
            )
            trackingAdListener?.trackingEventAd(adType.eventAdRevenue, adType, adSource, adUnitId)
        }
    }

    /**
     * The elvis yields Unit when init has not yet built the helper.
     */
    override fun preloadFirstAppOpenAd() = popupAdHelperFirstAppOpenAd?.loadAd() ?: Unit

    override suspend fun forceShowFirstAppOpenAd(
        onCompleted: ((AdDisplayStatus) -> Unit)?
    ) {
        val activity = currentActivity?.get()
        val helper = popupAdHelperFirstAppOpenAd
        if (activity != null && helper != null) {
            helper.showAd(activity, onCompleted)
        } else {
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }

    override suspend fun forceShowFirstAppOpenAd(
        timeout: Long,
        onCompleted: ((AdDisplayStatus) -> Unit)?
    ) {
        val activity = currentActivity?.get()
        val helper = popupAdHelperFirstAppOpenAd
        if (activity != null && helper != null) {
            // Same as the overload above, except that timeout is passed through to the helper's
            // show.
            helper.showAd(timeout, activity, onCompleted)
        } else {
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }

    override fun registerBackgroundAppOpenAd() {
        // Registers this object for process-wide events: ON_START when the app's first activity
        // starts and ON_STOP after its last one stops, which drives onStateChanged.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun unregisterBackgroundAppOpenAd() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun preventShowAppOpenAd() {
        isPreventShowAppOpenAd = true
    }

	override fun preloadAds() {
        popupAdHelperInterstitialAd?.loadAd()
        popupAdHelperAppOpenAd?.loadAd()
        popupAdHelperRewardedAd?.loadAd()
    }

    override fun preloadAds(loadAdRequest: LoadAdRequest) {
        // Preload Banner Ads
        if (loadAdRequest.preloadBanner) {
            // Precondition: when preloadBanner is true, bannerParams must be set, or the !! throws
            // NullPointerException; the same applies to nativeParams below.
            val bannerParams = loadAdRequest.bannerParams!!
            BannerAdManager.preloadBannerAds(
                bannerParams.context,
                bannerParams.adUnitIds,
                bannerParams.backgroundColor,
                bannerParams.hasOrientation,
            )
        }

        // Preload Native Ads
        if (loadAdRequest.preloadNative) {
            val nativeParams = loadAdRequest.nativeParams!!
            NativeAdManager.preloadNative(
                nativeParams.context,
                nativeParams.adUnitIds,
            )
        }

        if (loadAdRequest.preloadAppOpen) {
            popupAdHelperFirstAppOpenAd?.loadAd()
        }

        if (loadAdRequest.preloadAppResume) {
            popupAdHelperAppOpenAd?.loadAd()
        }

        if (loadAdRequest.preloadInterstitial) {
            popupAdHelperInterstitialAd?.loadAd()
        }

        if (loadAdRequest.preloadReward) {
            popupAdHelperRewardedAd?.loadAd()
        }
    }

    override suspend fun showInterstitialAd(onCompleted: ((AdDisplayStatus) -> Unit)?) {
        val activity = currentActivity?.get()
        val helper = popupAdHelperInterstitialAd
        if (activity != null && helper != null) {
            // Every status is passed to onCompleted first. Only Closed and Failed start a fresh
            // load, so the next call has an ad ready; Opened and other statuses do nothing more.
            helper.showAd(activity) { status ->
                onCompleted?.invoke(status)
                // Reload once the ad is gone
                when (status) {
                    AdDisplayStatus.Closed,
                    AdDisplayStatus.Failed,
                    -> {
                        popupAdHelperInterstitialAd?.loadAd()
                    }
                    else -> {
                    }
                }
            }
        } else {
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }

    override suspend fun forceShowInterstitialAd(onCompleted: ((AdDisplayStatus) -> Unit)?) {
        // Starts a load before showing. Unlike showInterstitialAd, it does not reload after Closed
        // or Failed.
        popupAdHelperInterstitialAd?.loadAd()
        val activity = currentActivity?.get()
        val helper = popupAdHelperInterstitialAd
        if (activity != null && helper != null) {
            // Show ad
            helper.showAd(activity) { onCompleted?.invoke(it) }
        } else {
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }

    override suspend fun showRewardedAd(
        onCompleted: (AdDisplayStatus) -> Unit,
        onRewarded: (AdRewardedItem) -> Unit
    ) {
        val helper = popupAdHelperRewardedAd
        if (helper != null) {
            // The cast holds because initSdk always builds this helper around a RewardedAdLoader.
            // The reward callback is set before showing, so a reward earned during the show
            // reaches onRewarded.
            val adLoader = helper.adLoader as RewardedAdLoader
            adLoader.setOnReward { onRewarded.invoke(it) }
            val activity = currentActivity?.get()
            if (activity != null) {
                // Runs the show in the process lifecycle scope rather than the caller's coroutine.
                // This function therefore returns before the ad finishes. If the helper or
                // activity is missing, onCompleted reports Failed.
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    popupAdHelperRewardedAd?.showAd(activity) { status ->
                        onCompleted.invoke(status)
                        // Reload once the ad is gone
                        when (status) {
                            AdDisplayStatus.Closed,
                            AdDisplayStatus.Failed,
                            -> popupAdHelperRewardedAd?.loadAd()
                            else -> {
                            }
                        }
                    }
                }
            } else {
                onCompleted.invoke(AdDisplayStatus.Failed)
            }
        } else {
            onCompleted.invoke(AdDisplayStatus.Failed)
        }
    }

    override suspend fun forceShowRewardedAd(
        onCompleted: (AdDisplayStatus) -> Unit,
        onRewarded: (AdRewardedItem) -> Unit
    ) {
        // As with forceShowInterstitialAd, a load is requested first and no reload follows. The
        // elvis below reports Failed when the helper is still null.
        popupAdHelperRewardedAd?.loadAd()
        val activity = currentActivity?.get()
        if (activity != null) {
            // Reward callback
            val adLoader = popupAdHelperRewardedAd?.adLoader
            (adLoader as RewardedAdLoader?)?.setOnReward { onRewarded.invoke(it) }

            // Show ad
            popupAdHelperRewardedAd?.showAd(activity) { onCompleted.invoke(it) }
                ?: onCompleted.invoke(AdDisplayStatus.Failed)
        } else {
            onCompleted.invoke(AdDisplayStatus.Failed)
        }
    }

    override fun init(
        context: Context,
        adConfig: AdConfig,
        trackingAdListener: TrackingAdListener?,
        mediations: List<MLAdMediation>,
        isDebug: Boolean,
        onCompleted: (Boolean) -> Unit
    ) {
        // The catch covers only the synchronous setup. Success is reported later from the SDK
        // callback in initSdk, and onCompleted(false) is reported here if any setup step throws.
        try {
            // Save
            this.adConfig = adConfig
            this.trackingAdListener = trackingAdListener
            // Init Banner Ad Manager first
            BannerAdManager.init(admobAdListener, adConfig.refreshRateSec)
            NativeAdManager.init(admobAdListener)

            // Init Mobile Ads
            MobileAds.initialize(context) { it.initSdk(adConfig, context, onCompleted) }

            // Use for Mediation module
            this.mediations.clear()
            this.mediations.addAll(mediations)
            // Mediations are initialised right after the SDK start is requested, without waiting
            // for it to complete.
            this.mediations.forEach { mediation -> mediation.init(context) }
        } catch (e: Throwable) {
            Log.e("MLAdKit", "init() ${e.message}", e)
            onCompleted.invoke(false)
        }
    }

    override fun updateActivity(activity: Activity) {
        currentActivity = WeakReference(activity)

        mediations.forEach { mediation ->
            mediation.updateActivity(activity)
        }
    }

    override fun showTestMode() {
        // Does nothing without a live activity. The inspector error is logged; its message is null
        // when there is no error.
        currentActivity?.get()?.let { activity ->
            MobileAds.openAdInspector(activity.baseContext) {
                logInspectorError(it)
            }
        }
    }

    // region Lifecycle callbacks
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Mediations receive every event, including those ignored below.
        mediations.forEach { mediation ->
            mediation.onStateChanged(source, event)
        }

        when (event) {
            Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP -> {
                // Without a live activity nothing below runs, so neither the background flag nor
                // the suppression flag changes for this event.
                currentActivity?.get()?.let { activity ->
                    val loader = popupAdHelperAppOpenAd?.adLoader
                    // The cast fails if the app-open loader's state is not an AppOpenAdState; a
                    // null loader or state gives null, and both branches then skip their work.
                    val state = loader?.adState as AppOpenAdState?
                    Log.i(javaClass.simpleName, "onStateChanged $event")
                    when (event) {
                        Lifecycle.Event.ON_START -> {
                            // Example: after ON_STOP sets isAppFromBackground, an ON_START with no
                            // suppression clears it and, if no full-screen ad is showing,
                            // schedules a show 200 ms later on the main thread. With suppression
                            // set, the background flag stays true and only the suppression flag is
                            // cleared.
                            if (state?.isAppFromBackground == true && !isPreventShowAppOpenAd) {
                                state.isAppFromBackground = false
                                if (isAdBackgroundReady()) {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        showAppOpenAds(activity)
                                    }, 200)
                                }
                            }
                            isPreventShowAppOpenAd = false
                        }
                        Lifecycle.Event.ON_STOP -> state?.apply {
                            isAppFromBackground = true
                        }
                        else -> {
                            // No-op for other lifecycle events
                        }
                    }
                }
            }
            else -> { // no-op
            }
        }
    }
    // endregion

    // region Helper methods
    private fun showAppOpenAds(activity: Activity) {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        // Runs in the process lifecycle scope, so it does not depend on the activity's coroutine
        // scope.
        lifecycleOwner.lifecycleScope.launch {
            // Set to Opened before the show starts, so observers see an ad in progress right away;
            // a missing helper resets it to Closed.
            adBackgroundState.value = AdDisplayStatus.Opened
            val helper = popupAdHelperAppOpenAd
            if (helper == null) {
                adBackgroundState.value = AdDisplayStatus.Closed
                return@launch
            }
            // The state mirrors each status from the helper, and the app-open ad is reloaded once
            // the status is Closed or Failed.
            helper.showAd(activity) { status ->
                adBackgroundState.value = status
                // Reload once the ad is gone
                when (status) {
                    AdDisplayStatus.Closed,
                    AdDisplayStatus.Failed,
                    -> {
                        popupAdHelperAppOpenAd?.loadAd()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Returns false if any of the four helpers reports an ad on screen, so a background app-open
     * ad never stacks over another full-screen ad; helpers not yet built count as not showing.
     */
    private fun isAdBackgroundReady(): Boolean {
        if (popupAdHelperAppOpenAd?.adLoader?.adState?.isShowing == true) {
            return false
        }

        if (popupAdHelperFirstAppOpenAd?.adLoader?.adState?.isShowing == true) {
            return false
        }

        if (popupAdHelperInterstitialAd?.adLoader?.adState?.isShowing == true) {
            return false
        }

        if (popupAdHelperRewardedAd?.adLoader?.adState?.isShowing == true) {
            return false
        }

        return true
    }

    /**
     * Public status of the background app-open flow: it starts as Closed and is written only by
     * showAppOpenAds.
     */
    val adBackgroundState = e_2.J(AdDisplayStatus.Closed, U.h)
    // endregion

    private fun InitializationStatus.initSdk(
        adConfig: AdConfig,
        context: Context,
        onCompleted: (Boolean) -> Unit
    ) {
        Log.i(this@MLAdKit.javaClass.simpleName, "init() adapterStatusMap:$adapterStatusMap")
        // Builds on the current request configuration, so only the test device IDs are replaced
        // and its other settings are kept.
        val configuration = MobileAds.getRequestConfiguration()
            .toBuilder()
            .setTestDeviceIds(adConfig.testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(configuration)

        // The first app-open and background app-open helpers get separate OpenAdLoader instances,
        // so their ad state and showing flags are tracked separately.
        popupAdHelperFirstAppOpenAd =
            PopupAdHelper(
                adUnits = adConfig.firstAppOpenAdUnitIds,
                adLoader = OpenAdLoader(context, adListener = admobAdListener)
            )

        popupAdHelperAppOpenAd =
            PopupAdHelper(
                adUnits = adConfig.appOpenAdUnitIds,
                adLoader = OpenAdLoader(context, adListener = admobAdListener)
            )

        popupAdHelperInterstitialAd =
            PopupAdHelper(
                adUnits = adConfig.interstitialAdUnitIds,
                adLoader = InterstitialAdLoader(context, adListener = admobAdListener)
            )

        popupAdHelperRewardedAd =
            PopupAdHelper(
                adUnits = adConfig.rewardedAdUnitIds,
                adLoader = RewardedAdLoader(context, adListener = admobAdListener)
            )

        // Reported only after all four helpers exist, so show calls made after this callback can
        // find them.
        onCompleted.invoke(true)
    }

    private fun logInspectorError(adInspectorError: AdInspectorError?) {
        Log.i(javaClass.simpleName, "showTestMode() ${adInspectorError?.message}")
    }

    const val interstitialTestAdUnitId = "ca-app-pub-3940256099942544/1033173712"
    const val rewardedTestAdUnitId = "ca-app-pub-3940256099942544/5224354917"
    const val appOpenTestAdUnitId = "ca-app-pub-3940256099942544/9257395921"
    const val bannerTestAdUnitId = "ca-app-pub-3940256099942544/6300978111"
    const val nativeTestAdUnitId = "ca-app-pub-3940256099942544/2247696110"
}
