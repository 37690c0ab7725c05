/*
 * Coordinates ad loading and display for the app as one process-wide object, wrapping AdMob and
 * optional mediation adapters behind MLAdKitInterface. init stores the config and tracking
 * listener and sets up the banner and native managers. Once MobileAds reports readiness, init
 * builds four popup helpers (first app-open, resume app-open, interstitial and rewarded) that
 * share one listener, which forwards clicks, loads, impressions and revenue to the tracker. Show
 * methods use the activity held weakly by updateActivity, so that call and init must come first.
 * When registered as a process lifecycle observer, it shows a resume app-open ad on return from
 * background and emits loading-overlay flags through onShowLoadingAdOpenBackground.
 */
package co.garrebex.remote.lgtv.base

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

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object MLAdKit : MLAdKitInterface, LifecycleEventObserver {

    /**
     * Private mutable flow behind the public read-only view: true asks the UI to show a loading
     * overlay before a resume app-open ad, and false hides it. It has no replay, so a value
     * emitted while nobody collects is dropped.
     */
    private val _onShowLoadingAdOpenBackground = MutableSharedFlow<Boolean>()
    val onShowLoadingAdOpenBackground = _onShowLoadingAdOpenBackground.asSharedFlow()

    private var adConfig: AdConfig? = null
    /**
     * Held weakly so this object does not keep a finished activity alive; show methods return
     * early or report Failed when the referent is gone.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private var trackingAdListener: TrackingAdListener? = null

    /**
     * Set by an ad click or by preventShowAppOpenAd and cleared on the next ON_START, so only the
     * one return to foreground that follows skips the resume app-open ad.
     */
    private var isPreventShowAppOpenAd = false

    /**
     * One listener shared by every loader and by the banner and native managers; each callback
     * runs the base behavior first, then reports the event that AdType maps to to the optional
     * tracker.
     */
    private val admobAdListener = object : AdmobAdListener() {
        override fun onAdClicked(
            adType: AdType,
            adSource: AdSource,
            adUnitId: String,
        ) {
            super.onAdClicked(adType, adSource, adUnitId)
            // A click usually takes the user out of the app, so this suppresses the app-open ad on
            // the way back.
            isPreventShowAppOpenAd = true
            trackingAdListener?.trackingEventAd(
                eventAd = adType.eventAdClick,
                adType = adType,
                adSource = adSource,
                adUnitId = adUnitId,
            )
        }

        override fun onAdLoaded(adType: AdType, adSource: AdSource, adUnitId: String) {
            super.onAdLoaded(adType, adSource, adUnitId)
            trackingAdListener?.trackingEventAd(
                eventAd = adType.eventAdRequest,
                adType = adType,
                adSource = adSource,
                adUnitId = adUnitId,
            )
        }

        override fun onAdOpened(adType: AdType, adSource: AdSource, adUnitId: String) {
            super.onAdOpened(adType, adSource, adUnitId)
            trackingAdListener?.trackingEventAd(
                eventAd = adType.eventAdImpression,
                adType = adType,
                adSource = adSource,
                adUnitId = adUnitId,
            )
        }

        override fun onPaidEvent(
            adType: AdType,
            adSource: AdSource,
            adUnitId: String,
            adValue: AdValue,
        ) {
            super.onPaidEvent(adType, adSource, adUnitId, adValue)
            // Converts micros to currency units, e.g. 2_500_000 micros becomes 2.5.
            trackingAdListener?.onAdRevenue(
                adType = adType,
                adSource = AdSource.Admob,
                adUnitId = adUnitId,
                revenue = adValue.valueMicros * 1.0 / 1_000_000,
                currencyCode = adValue.currencyCode,
            )
            trackingAdListener?.trackingEventAd(
                eventAd = adType.eventAdRevenue,
                adType = adType,
                adSource = adSource,
                adUnitId = adUnitId,
            )
        }
    }

    /**
     * These stay null until the MobileAds callback in init runs, so calls made earlier find no
     * helper and either do nothing or report Failed.
     */
    private var popupAdHelperInterstitialAd: PopupAdHelper? = null
    private var popupAdHelperAppOpenAd: PopupAdHelper? = null
    private var popupAdHelperFirstAppOpenAd: PopupAdHelper? = null
    private var popupAdHelperRewardedAd: PopupAdHelper? = null

    /**
     * Replaced on each init; it receives init, activity updates and every lifecycle event.
     */
    private val mediations = mutableListOf<MLAdMediation>()

    override fun init(
        context: Context,
        adConfig: AdConfig,
        trackingAdListener: TrackingAdListener?,
        mediations: List<MLAdMediation>,
        isDebug: Boolean,
        onCompleted: (Boolean) -> Unit,
    ) {
        try {
            this.adConfig = adConfig
            this.trackingAdListener = trackingAdListener
            BannerAdManager.init(admobAdListener, adConfig.refreshRateSec)
            NativeAdManager.init(admobAdListener)
            // Initialization is asynchronous: the helpers are created and onCompleted(true) is
            // called only inside this callback, while mediation setup below runs right after the
            // call is issued.
            MobileAds.initialize(context) { initializationStatus ->
                Log.i(
                    javaClass.simpleName,
                    "init() adapterStatusMap:${initializationStatus.adapterStatusMap}",
                )
                MobileAds.setRequestConfiguration(
                    MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(
                        adConfig.testDeviceIds,
                    ).build(),
                )
                // Separate OpenAdLoader instances keep the first-launch app-open ad and the resume
                // app-open ad apart, each with its own unit IDs.
                popupAdHelperFirstAppOpenAd = PopupAdHelper(
                    adIDs = adConfig.firstAppOpenAdUnitIds,
                    loader = OpenAdLoader(context, listener = admobAdListener),
                )
                popupAdHelperAppOpenAd = PopupAdHelper(
                    adIDs = adConfig.appOpenAdUnitIds,
                    loader = OpenAdLoader(context, listener = admobAdListener),
                )
                popupAdHelperInterstitialAd = PopupAdHelper(
                    adIDs = adConfig.interstitialAdUnitIds,
                    loader = InterstitialAdLoader(context, listener = admobAdListener),
                )
                popupAdHelperRewardedAd = PopupAdHelper(
                    adIDs = adConfig.rewardedAdUnitIds,
                    loader = RewardedAdLoader(context, listener = admobAdListener),
                )

                onCompleted(true)
            }

            this.mediations.clear()
            this.mediations.addAll(mediations)
            this.mediations.forEach {
                it.init(context)
            }
        } catch (throwable: Throwable) {
            // A throw in the synchronous part of init reports false through onCompleted.
            Log.e("MLAdKit", "init() ${throwable.message}", throwable)
            onCompleted(false)
        }
    }

    /**
     * Does not load the first app-open ad; preloadFirstAppOpenAd does that.
     */
    override fun preloadAds() {
        popupAdHelperInterstitialAd?.loadAd()
        popupAdHelperAppOpenAd?.loadAd()
        popupAdHelperRewardedAd?.loadAd()
    }

    override fun updateActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
        this.mediations.forEach {
            it.updateActivity(activity)
        }
    }

    override fun preventShowAppOpenAd() {
        isPreventShowAppOpenAd = true
    }

    private fun emitBoolean(value: Boolean) {
        // Each call launches its own IO coroutine, so callers such as the main-thread lifecycle
        // callback never wait on emit.
        CoroutineScope(Dispatchers.IO).launch {
            _onShowLoadingAdOpenBackground.emit(value)
        }
    }

    private fun showAppOpenAds(activity: Activity) {
        // Runs showAd in the process lifecycle scope, which outlives any single activity.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            popupAdHelperAppOpenAd?.showAd(
                activity = activity,
                onCompleted = { status ->
                    if (status == AdDisplayStatus.Closed || status == AdDisplayStatus.Failed) {
                        popupAdHelperAppOpenAd?.loadAd()
                        CoroutineScope(Dispatchers.IO).launch {
                            delay(1000)
                            emitBoolean(false)
                        }
                    }
                },
            )
        }
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // Mediations get every event, before the start/stop filter below.
        mediations.forEach {
            it.onStateChanged(source, event)
        }
        // Only these two events matter: ON_STOP marks the app as backgrounded, and the next
        // ON_START may show the ad.
        if (event != Lifecycle.Event.ON_START && event != Lifecycle.Event.ON_STOP) {
            return
        }
        val activity = currentActivity?.get() ?: return
        // The nullable cast gives null when the helper has not been created yet.
        val appOpenAdState = popupAdHelperAppOpenAd?.adLoader?.adState as AppOpenAdState?
        Log.i(
            this@MLAdKit.javaClass.simpleName,
            "onStateChanged $event",
        )
        // With no loaded ad the overlay is hidden at once; the ON_START branch may still emit true
        // after this.
        if (appOpenAdState?.ad == null) {
            emitBoolean(false)
        }
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Example: the user presses home, so ON_STOP sets isAppFromBackground. On return,
                // ON_START clears it, emits true, and calls showAppOpenAds 200 ms later. If an ad
                // was clicked before leaving, this branch is skipped once.
                if (appOpenAdState?.isAppFromBackground == true && !isPreventShowAppOpenAd) {
                    appOpenAdState?.isAppFromBackground = false
                    emitBoolean(true)
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            showAppOpenAds(activity)
                        },
                        200,
                    )
                }
                // Cleared whether or not an ad was shown, so a prevention covers only one
                // foreground return.
                isPreventShowAppOpenAd = false
            }

            Lifecycle.Event.ON_STOP -> {
                appOpenAdState?.isAppFromBackground = true
            }

            else -> Unit
        }
    }

    override fun registerBackgroundAppOpenAd() {
        // Observes the whole process, so ON_START and ON_STOP track the app entering and leaving
        // the foreground, not switches between activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun unregisterBackgroundAppOpenAd() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun preloadFirstAppOpenAd() {
        popupAdHelperFirstAppOpenAd?.loadAd()
    }

    /**
     * Reports Failed directly when the activity or helper is missing; otherwise the helper's
     * result goes to onCompleted unchanged, and no reload follows.
     */
    override suspend fun forceShowFirstAppOpenAd(onCompleted: ((AdDisplayStatus) -> Unit)?) {
        val activity = currentActivity?.get()
        // The local copy lets the null check smart-cast the mutable property.
        val popupAdHelperFirstAppOpenAd = popupAdHelperFirstAppOpenAd
        if (activity == null || popupAdHelperFirstAppOpenAd == null) {
            onCompleted?.invoke(AdDisplayStatus.Failed)
            return
        }
        popupAdHelperFirstAppOpenAd.showAd(activity, onCompleted)
    }

    override suspend fun forceShowFirstAppOpenAd(timeout: Long, onCompleted: ((AdDisplayStatus) -> Unit)?) {
        // If the call runs longer than timeout milliseconds, withTimeout cancels it and throws
        // TimeoutCancellationException to the caller.
        withTimeout(timeout) {
            forceShowFirstAppOpenAd(onCompleted)
        }
    }

    /**
     * Unlike forceShowInterstitialAd, this requests a new ad after a close or failure so the next
     * call may find one ready.
     */
    override suspend fun showInterstitialAd(onCompleted: ((AdDisplayStatus) -> Unit)?) {
        val activity = currentActivity?.get()
        val popupAdHelperInterstitialAd = popupAdHelperInterstitialAd
        if (activity == null || popupAdHelperInterstitialAd == null) {
            onCompleted?.invoke(AdDisplayStatus.Failed)
            return
        }
        popupAdHelperInterstitialAd.showAd(
            activity = activity,
            onCompleted = {
                onCompleted?.invoke(it)
                if (it == AdDisplayStatus.Closed || it == AdDisplayStatus.Failed) {
                    MLAdKit.popupAdHelperInterstitialAd?.loadAd()
                }
            },
        )
    }

    override suspend fun forceShowInterstitialAd(onCompleted: ((AdDisplayStatus) -> Unit)?) {
        // Requests a load and then shows straight away; nothing is reloaded after the ad closes.
        popupAdHelperInterstitialAd?.loadAd()
        val activity = currentActivity?.get()
        val popupAdHelperInterstitialAd = popupAdHelperInterstitialAd
        if (activity == null || popupAdHelperInterstitialAd == null) {
            onCompleted?.invoke(AdDisplayStatus.Failed)
            return
        }
        popupAdHelperInterstitialAd.showAd(
            activity = activity,
            onCompleted = {
                onCompleted?.invoke(it)
            },
        )
    }

    override suspend fun showRewardedAd(
        onCompleted: (AdDisplayStatus) -> Unit,
        onRewarded: (AdRewardedItem) -> Unit,
    ) {
        // Returns without calling onCompleted when the helper or activity is missing. The shared
        // loader's onReward is replaced on each call, so only the latest caller's onRewarded
        // receives rewards.
        if (popupAdHelperRewardedAd == null) {
            return
        }
        (popupAdHelperRewardedAd!!.adLoader as RewardedAdLoader).onReward = {
            onRewarded.invoke(it)
        }
        val activity = currentActivity?.get()
        if (activity == null) {
            return
        }
        // Launched in the process scope, so this function returns before the ad ends; the result
        // arrives later through onCompleted.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            popupAdHelperRewardedAd?.showAd(
                activity = activity,
                onCompleted = {
                    onCompleted.invoke(it)
                    if (it == AdDisplayStatus.Closed || it == AdDisplayStatus.Failed) {
                        popupAdHelperRewardedAd?.loadAd()
                    }
                },
            )
        }
    }

    override suspend fun forceShowRewardedAd(
        onCompleted: (AdDisplayStatus) -> Unit,
        onRewarded: (AdRewardedItem) -> Unit,
    ) {
        popupAdHelperRewardedAd?.loadAd()
        val activity = currentActivity?.get()
        if (activity == null) {
            onCompleted.invoke(AdDisplayStatus.Failed)
            return
        }
        (popupAdHelperRewardedAd?.adLoader as RewardedAdLoader?)?.onReward = {
            onRewarded.invoke(it)
        }
        // When the helper is null, the safe call yields null and the elvis branch reports Failed.
        popupAdHelperRewardedAd?.showAd(
            activity = activity,
            onCompleted = {
                onCompleted.invoke(it)
            },
        ) ?: onCompleted.invoke(AdDisplayStatus.Failed)
    }

    override fun showTestMode() {
        val activity = currentActivity?.get() ?: return
        // Opens the AdMob ad inspector with the activity's base context; only an error message is
        // logged.
        MobileAds.openAdInspector(activity.baseContext) { error ->
            Log.d(javaClass.simpleName, "showTestMode() ${error?.message}")
        }
    }

    /**
     * Each flag triggers one load. bannerParams and nativeParams must be non-null when their flag
     * is set, or !! throws NullPointerException.
     */
    override fun preloadAds(loadAdRequest: LoadAdRequest) {
        if (loadAdRequest.preloadBanner) {
            val params = loadAdRequest.bannerParams!!
            BannerAdManager.preloadBannerAds(params.context, params.adUnitIds,
                params.backgroundColor, params.hasOrientation)
        }

        if (loadAdRequest.preloadNative) {
            val params = loadAdRequest.nativeParams!!
            NativeAdManager.preloadNative(params.context, params.adUnitIds)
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

    // Test ad unit IDs
    const val bannerTestAdUnitId = "ca-app-pub-3940256099942544/6300978111"
    const val nativeTestAdUnitId = "ca-app-pub-3940256099942544/2247696110"
    const val interstitialTestAdUnitId = "ca-app-pub-3940256099942544/1033173712"
    const val rewardedTestAdUnitId = "ca-app-pub-3940256099942544/5224354917"
    const val appOpenTestAdUnitId = "ca-app-pub-3940256099942544/9257395921"
}
