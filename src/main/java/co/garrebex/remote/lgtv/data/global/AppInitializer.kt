/*
 * Runs the app's one-time startup sequence. init loads remote config first, then starts analytics
 * and purchase setup, and finally requests ad consent. Only the consent callback leads on to
 * initAdsKit. The caller's onReady is reached through that chain: the consent onCompleted callback
 * starts initAdsKit, and the ad kit's onCompleted calls onReady on the main thread. The
 * wasInitialized flag is shared by both paths, so a later call to init skips the whole sequence
 * and calls onReady at once.
 */
package co.garrebex.remote.lgtv.data.global

import android.app.Application
import android.content.Context
import analytics.handlers.AdjustCustomConfig
import analytics.handlers.AdjustHandler
import app.analytics.Analytics
import app.analytics.TrackerType
import co.garrebex.mladkit_core.listener.TrackingAdListener
import co.garrebex.mladkit_core.model.AdConfig
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import co.garrebex.mladkit_core.utils.UserMessageManager
import co.garrebex.remote.lgtv.base.MLAdKit
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.data.utils.findActivity
import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import analytics.AdRequestInfo
import analytics.AnalyticRequest
import javax.inject.Inject

/**
 * Both dependencies are injected. storekitManager is initialized before consent and ads begin, and
 * localStorage decides whether ads are preloaded.
 */
class AppInitializer @Inject constructor(private val storekitManager: StorekitManager,
                     private val localStorage: SharePreferenceInterface) {
    /**
     * This scope is created with the instance and is never cancelled here, so work launched on it
     * can outlive the coroutine that called init.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Set only after the ad kit reports completion, so a failure earlier in the chain leaves it
     * false and a later init call runs the full sequence again.
     */
    private var wasInitialized = false

    /**
     * onReady is called from inside the ad kit's onCompleted, on the main thread, after any ad
     * preloading has been dispatched.
     */
    private fun initAdsKit(context: Context, onReady: () -> Unit) {
        MLAdKit.init(
            context = context,
            adConfig = AdConfig(
                testDeviceIds = arrayListOf(
                    "cbdb63fa-fde0-4fa1-a050-3574115b456d",
                    "76523C3822512C87AC5938BA8036B8B8",
                    "0C0CBB0BED24FF02C85A09D770D7AF86",
                    "02E7C586A0542230A8BBAA47F3B2D806"
                ),
                firstAppOpenAdUnitIds = listOf(AppEnvConfig.openAdIdAdmob),
                appOpenAdUnitIds = listOf(AppEnvConfig.openAdIdAdmob),
                bannerAdUnitId = AppEnvConfig.bannerAdIdAdmob,
                interstitialAdUnitIds = listOf(AppEnvConfig.interstitialAdIdAdmob)
            ),
            trackingAdListener = object : TrackingAdListener() {
                // Calls the base implementation first, then forwards each ad event to analytics
                // under its own event name, with the ad source and type as parameters.
                override fun trackingEventAd(
                    event: String,
                    adType: AdType,
                    adSource: AdSource,
                    adUnitId: String
                ) {
                    super.trackingEventAd(event, adType, adSource, adUnitId)
                    Analytics.track(AnalyticRequest(
                        eventName = event, param = mutableMapOf(
                            Pair("source", adSource.source),
                            Pair("type", adType.value)
                        )
                    ))
                }

                // Forwards revenue to analytics through trackAdRevenue rather than track, passing
                // amount, currency, unit, network and placement.
                override fun onAdRevenue(
                    adType: AdType,
                    adSource: AdSource,
                    adUnitId: String,
                    revenue: Double,
                    currencyCode: String,
                    networkName: String?,
                    placement: String?,
                    adFormat: String?
                ) {
                    super.onAdRevenue(adType, adSource, adUnitId, revenue, currencyCode, networkName, placement, adFormat)
                    Analytics.trackAdRevenue(
                        AdRequestInfo(adSource.source, revenue, currencyCode, adUnitId, networkName,
                            placement)
                    )
                }
            },
            onCompleted = {
                Timber.tag(TAG).d("debug")

                scope.launch(Dispatchers.IO) {
                    // Premium users skip registering and preloading ads entirely, but onReady
                    // below still runs, so startup completes either way.
                    if (!localStorage.isPremium) {
                        // The ad kit registration and preload calls are switched onto the main
                        // dispatcher.
                        withContext(Dispatchers.Main) {
                            MLAdKit.registerBackgroundAppOpenAd()
                            MLAdKit.preloadFirstAppOpenAd()
                            MLAdKit.preloadAds()
                        }
                    }
                    // This child coroutine starts after the premium branch has finished, because
                    // withContext suspends until its block completes.
                    launch(Dispatchers.Main) {
                        Timber.tag(TAG).d("debug")
                        onReady()
                        wasInitialized = true
                    }
                }
            }
        )
    }

    /**
     * init suspends while remote config and storekit set up, but it can return before onReady
     * fires. If the consent onError callback is called instead of onCompleted, only an analytics
     * event is sent.
     */
    suspend fun init(
        context: Context,
        onReady: () -> Unit,
        onInitMediation: () -> Unit = {},
        onFailure: (Exception) -> Unit
    ) {
        // A repeat call after a full run takes this path and calls onReady straight away.
        if (wasInitialized) {
            onReady()
            return
        }
        try {
            // An exception thrown in this block or in any of its child coroutines makes
            // withContext fail, and the catch below receives it.
            withContext(Dispatchers.IO) {
                // Firebase - RemoteConfig
                val deferredFirebase = async {
                    Timber.tag(TAG).d("debug")
                    RemoteConfigService.init()
                    Timber.tag(TAG).d("debug")
                }
                // Wait to use RemoteConfig
                deferredFirebase.await()

                // Analytics
                launch {
                    // Runs after the remote config await, so RemoteConfigService.adjustTokens is
                    // loaded before it is passed to the Adjust config.
                    Analytics.initialize(
                        debug = true,
                        context = context,
                        qonVersionApiKey = AppEnvConfig.qonVersionApiKey,
                        adjustConfig = AdjustCustomConfig(
                            adjustToken = AppEnvConfig.adjustToken,
                            tokens = RemoteConfigService.adjustTokens
                        ),
                        providers = arrayListOf(
                            TrackerType.FIREBASE,
                            TrackerType.FACEBOOK,
                            TrackerType.ADJUST,
                            TrackerType.QON_VERSION
                        ),
                        onInitializeAdjust = { adjustLifecycleCallbacks ->
                            (context.applicationContext as Application)
                                .registerActivityLifecycleCallbacks(adjustLifecycleCallbacks)
                        },
                        onMissingGaid = {
                            scope.launch {
                                Analytics.refreshIdentifiers(context)
                            }
                        }
                    )
                    // Replaces the Adjust handler's event token map with the remote config tokens,
                    // clearing it first so no earlier keys remain. If no AdjustHandler is
                    // registered, nothing happens.
                    Analytics.trackers.firstOrNull { it is AdjustHandler }?.apply {
                        val adjust = this as AdjustHandler
                        adjust.eventTokenMap.clear()
                        adjust.eventTokenMap.putAll(RemoteConfigService.adjustTokens)
                    }
                }
                // Called right after the analytics coroutine is launched, without waiting for it,
                // so analytics may still be initializing at this point.
                onInitMediation()

                // Purchase
                val deferredPurchaseKit = async(Dispatchers.IO) {
                    Timber.tag(TAG).d("debug")
                    storekitManager.init()
                    Timber.tag(TAG).d("debug")
                }
                // Waiting here means consent and ad setup start only after storekitManager.init
                // has returned.
                deferredPurchaseKit.await()

                launch {
                    // GDPR
                    UserMessageManager.requestConsentForm(
                        context.findActivity(),
                        listOf("67D80A5103D6BE04E767D6F3D236B4B7"),
                        onCompleted = {
                            CoroutineScope(Dispatchers.IO).launch {
                                Timber.tag(TAG).d("debug")
                                Timber.tag(TAG).d("debug")
                                // Uses a fresh IO scope rather than the init coroutine, so ad kit
                                // setup is not tied to the lifetime of the withContext block.
                                initAdsKit(context) {
                                    wasInitialized = true
                                    Timber.tag(TAG).d("debug")
                                    onReady()
                                }
                            }
                        },
                        onError = { event ->
                            Timber.tag(TAG).d("debug")
                            Analytics.track(
                                AnalyticRequest(
                                "consent_ad_error", param = event.toMutableMap()
                            ))
                        }
                    )
                }
            }
        } catch (ex: Exception) {
            // Only the tag and a fixed message are logged; the exception itself goes to onFailure.
            Timber.tag(TAG).e("error")
            onFailure(ex)
        }
    }

    companion object {
        private const val TAG = "AppInitializer"
    }
}
