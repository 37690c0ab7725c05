/*
 * Holds one process-wide set of analytics delegates and sends events, screen views, ad revenue and
 * an Adjust id property to them. initialize builds an AnalyticsInitializer, which fills
 * sharedParams with device data, calls initTrackers and launches refreshIdentifiers in the scope
 * that initialize opens. trackerStates records each created delegate and whether its initialize
 * call succeeded, so that start can retry it; only delegates whose initialize did not throw are
 * added to trackers. gaid, adid and sharedParams are shared mutable state read by every send path,
 * and when gaid is null most send paths call onMissingGaid.
 */
package app.analytics

import analytics.AdRequestInfo
import analytics.AnalyticRequest
import analytics.AnalyticsDelegate
import analytics.handlers.AdjustCustomConfig
import analytics.handlers.AdjustLifecycleCallbacks
import analytics.handlers.FacebookCustomConfig
import analytics.handlers.QonVersionHandlerParams
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import android.content.Context
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import timber.log.Timber

object Analytics {
    /**
     * Built on first access. It tolerates unknown keys when decoding, and with explicitNulls off
     * it leaves null properties out when encoding and reads missing nullable ones as null.
     */
    val json: Json by lazy {
        Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }
    /**
     * Written only by refreshIdentifiers. A failed lookup stores null here, and an empty id stores
     * an empty string.
     */
    var gaid: String? = null
    /**
     * Written by the Adjust.getAdid callback registered in syncAdidProperty.
     */
    var adid: String? = null
    val trackers: ArrayList<AnalyticsDelegate> = ArrayList<AnalyticsDelegate>()
    /**
     * The LinkedHashMap keeps creation order. False means that delegate's initialize threw and
     * start will try it again.
     */
    val trackerStates: MutableMap<AnalyticsDelegate, Boolean> = LinkedHashMap()
    /**
     * Device fields from AnalyticsInitializer, merged underneath each track call's own params, so
     * a request key with the same name wins.
     */
    val sharedParams: MutableMap<String, String?> = LinkedHashMap()

    /**
     * A no-op until initialize replaces it.
     */
    var onMissingGaid: () -> Unit = {}

    /**
     * Sets up the given trackers as AnalyticsInitializer does and waits for the identifier lookup
     * it starts; onMissingGaid then runs whenever an event is sent while no advertising id is known.
     */
    suspend fun initialize(
        debug: Boolean,
        context: Context,
        qonVersionApiKey: String?,
        adjustConfig: AdjustCustomConfig,
        providers: ArrayList<TrackerType>,
        onInitializeAdjust: (AdjustLifecycleCallbacks) -> Unit,
        onMissingGaid: () -> Unit
    ) {
        // This is assigned before the initializer runs because refreshIdentifiers ends in
        // syncAdidProperty, which may already call it.
        this.onMissingGaid = onMissingGaid
        // On this path analyticsEnabled and adsEnabled are always true.
        val initializer = AnalyticsInitializer(
            debug, context, qonVersionApiKey, adjustConfig,
            analyticsEnabled = true, adsEnabled = true, trackers = providers, onReady = onInitializeAdjust
        )
        // coroutineScope returns only after its children finish, so initialize suspends until the
        // launched refreshIdentifiers job ends or hits its five-second timeout.
        coroutineScope {
            with(initializer) { run() }
        }
    }

    suspend fun initTrackers(
        context: Context,
        appId: String?,
        config: AdjustCustomConfig,
        analyticsEnabled: Boolean,
        adsEnabled: Boolean,
        list: ArrayList<TrackerType>,
        onReady: (AdjustLifecycleCallbacks) -> Unit
    ) {
        // Any previous delegates are dropped, so a second call replaces the set instead of
        // appending to it.
        this.trackers.clear()
        this.trackerStates.clear()

        for (type in list) {
            // An exception from building, creating or initializing a delegate is logged, and the
            // loop moves on to the next type.
            try {
                val params = when (type) {
                    TrackerType.QON_VERSION -> {
                        // With a null or empty appId, no QON_VERSION delegate is created or
                        // recorded.
                        if (appId.isNullOrEmpty()) {
                            Timber.tag("MLAnalysis")
                            Timber.d("debug")
                            continue
                        }
                        QonVersionHandlerParams(appId)
                    }
                    TrackerType.ADJUST -> {
                        // onReady gets fresh callbacks before the Adjust delegate exists, once for
                        // each ADJUST entry in the list.
                        onReady(AdjustLifecycleCallbacks())
                        config
                    }
                    // Passing analyticsEnabled false gives eventsDisabled true. Ad revenue follows
                    // adsEnabled directly.
                    TrackerType.FACEBOOK -> FacebookCustomConfig(
                        adRevenueEnabled = adsEnabled,
                        eventsDisabled = !analyticsEnabled
                    )
                    else -> null
                }
                val delegate = type.createDelegate(params)
                // The delegate is marked false first, so if initialize throws it stays recorded as
                // pending for start. If createDelegate throws, nothing is recorded.
                this.trackerStates[delegate] = false
                delegate.initialize(context)
                this.trackerStates[delegate] = true
                trackers.add(delegate)
            } catch (e: Exception) {
                Timber.tag("MLAnalysis")
                Timber.d(e.localizedMessage)
            }
        }
    }

    // Looks up the advertising id and the Firebase ids on the IO dispatcher, giving up after five seconds.
    suspend fun refreshIdentifiers(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                // When five seconds pass, the block is cancelled and the exception is caught
                // below, so the gaid assignment and the Adjust sync may be skipped.
                withTimeout(5000L) {
                    var advertisingId: String? = try {
                        // The IO dispatcher keeps this blocking lookup off the main thread.
                        AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext).id
                    } catch (e: Exception) {
                        Timber.tag("MLAnalysis")
                        Timber.d(e.localizedMessage)
                        null
                    }
                    // Only a non-empty id is pushed to the trackers as their user id. Each
                    // tracker's failure is caught separately.
                    if (advertisingId != null && advertisingId.isNotEmpty()) {
                        for (delegate in trackers) {
                            try {
                                delegate.setUserId(advertisingId)
                            } catch (e2: Exception) {
                                Timber.tag("MLAnalysis")
                                Timber.d(e2.localizedMessage)
                            }
                        }
                    }
                    // This runs even for null, so a failed lookup clears an earlier value. An
                    // empty id stays non-null, so track still adds it, but start will refresh
                    // again.
                    gaid = advertisingId
                    try {
                        // Both Firebase calls return tasks whose listeners only log. Nothing is
                        // stored, and the block does not wait for them.
                        FirebaseAnalytics.getInstance(context).appInstanceId
                            .addOnSuccessListener { Timber.tag("MLAnalysis").d("app instance id: %s", it) }
                            .addOnFailureListener { it.printStackTrace() }

                        FirebaseMessaging.getInstance().token
                            .addOnSuccessListener { Timber.tag("MLAnalysis").d("messaging token: %s", it) }
                            .addOnFailureListener { it.printStackTrace() }
                    } catch (e: Throwable) {
                        Timber.tag("MLAnalysis")
                        Timber.d(e.localizedMessage)
                    }
                    // This runs after gaid is set, so the missing-gaid check inside sees the new
                    // value.
                    syncAdidProperty()
                    true
                }
            } catch (e: TimeoutCancellationException) {
                e.printStackTrace()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * start retries the pending delegates, then looks up the ids again if gaid is null or empty,
     * then syncs the Adjust id. When a refresh happens, syncAdidProperty runs twice.
     */
    suspend fun start(context: Context) {
        withContext(Dispatchers.IO) {
            for (delegate in trackerStates.keys) {
                // A missing entry or a false entry counts as pending.
                if (trackerStates[delegate] != true) {
                    try {
                        delegate.initialize(context)
                        trackerStates[delegate] = true
                    } catch (e: Exception) {
                        Timber.tag("MLAnalysis")
                        Timber.d(e.localizedMessage)
                    }
                }
            }
        }
        val currentGaid = gaid
        if (currentGaid.isNullOrEmpty()) {
            refreshIdentifiers(context)
        }
        syncAdidProperty()
    }

    /**
     * Example: with sharedParams {model=X}, params {model=Y, a=1} and gaid "g", merged becomes
     * {model=Y, a=1, gaid=g}. With null params, only sharedParams are sent. Each delegate gets
     * this merged map only if it is available and accepts the request.
     */
    fun track(request: AnalyticRequest) {
        Timber.tag("MLAnalysis")
        Timber.d("debug")
        val currentGaid = gaid
        // toMutableMap works on a copy, so the caller's map is never modified.
        val params = request.param?.toMutableMap()
        if (currentGaid != null) {
            // This writes into a copy of the caller's params map. When that map is null, the gaid
            // is dropped.
            params?.put("gaid", currentGaid)
        } else {
            onMissingGaid()
        }
        val merged: MutableMap<String, Any?> = LinkedHashMap()
        merged.putAll(sharedParams)
        if (params != null) {
            merged.putAll(params)
        }
        for (delegate in trackers) {
            try {
                if (delegate.isAvailable() && delegate.accepts(request)) {
                    delegate.trackRequest(AnalyticRequest(request.eventName, merged))
                }
            } catch (e: Exception) {
                Timber.tag("MLAnalysis")
                Timber.e("error")
            }
        }
    }

    /**
     * The value read next is whatever adid holds at that moment. That is the callback's result
     * only if the callback has already run.
     */
    fun syncAdidProperty() {
        Adjust.getAdid { adid = it }
        val currentAdid = adid
        // Nothing is sent while adid is null or empty.
        if (!currentAdid.isNullOrEmpty()) {
            val key = QUserPropertyKey.AdjustAdId.userPropertyCode
            val value = adid ?: ""
            if (gaid == null) {
                onMissingGaid()
            }
            for (delegate in trackers) {
                try {
                    if (delegate.isAvailable()) {
                        // The key is the user property code for AdjustAdId.
                        delegate.onTrackEvent(key, value)
                    }
                } catch (e: Exception) {
                    Timber.tag("MLAnalysis")
                    Timber.e("error")
                }
            }
        }
    }

    /**
     * An empty name or class is left out of the map. Each available tracker gets two events
     * sharing one map, with no sharedParams, no gaid and no accepts filter.
     */
    fun trackScreen(screenName: String, screenClass: String) {
        if (gaid == null) {
            onMissingGaid()
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()
        if (screenName.isNotEmpty()) {
            params["screen_name"] = screenName
        }
        if (screenClass.isNotEmpty()) {
            params["screen_class"] = screenClass
        }
        for (delegate in trackers) {
            try {
                if (delegate.isAvailable()) {
                    delegate.trackRequest(AnalyticRequest("go_screen", params))
                    delegate.trackRequest(AnalyticRequest("screen_view", params))
                }
            } catch (e: Exception) {
                Timber.tag("MLAnalysis")
                Timber.e("error")
            }
        }
    }

    /**
     * Hands the ad revenue to every available tracker; one failing tracker does not stop the
     * others.
     */
    fun trackAdRevenue(adInfo: AdRequestInfo) {
        for (delegate in trackers) {
            try {
                if (delegate.isAvailable()) {
                    delegate.onAdEvent(adInfo)
                }
            } catch (e: Exception) {
                Timber.tag("MLAnalysis")
                Timber.e("error")
            }
        }
    }
}
