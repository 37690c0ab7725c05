/*
 * Sends analytics to the Adjust SDK. initialize builds a production AdjustConfig from the
 * AdjustCustomConfig params and starts the SDK. After that, trackRequest forwards only events that
 * have a mapped Adjust token, onAdEvent reports ad revenue, and trackPurchase reports
 * subscriptions or one-time purchases. trackRequest reads the lateinit config field set in
 * initialize, so calling it earlier throws.
 */
package analytics.handlers

import analytics.AdRequestInfo
import analytics.AnalyticRequest
import analytics.AnalyticsDelegate
import analytics.PurchaseRequest
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.garrebex.mlanalysis.models.PurchaseVerificationData
import timber.log.Timber
import app.analytics.Analytics

internal class AdjustHandler(private val params: HandlerParams) : 
    AnalyticsDelegate() {
    private lateinit var config: AdjustCustomConfig
    private var initialized: Boolean = false

    val eventTokenMap: MutableMap<String, String> = mutableMapOf()

    override fun isAvailable(): Boolean = initialized

    override fun initialize(context: Context) {
        // Throws ClassCastException when the handler was built with any other HandlerParams
        // subtype.
        config = params as AdjustCustomConfig
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        // This local shadows the field, so this.config here means the AdjustCustomConfig, while
        // the lines below use the AdjustConfig.
        val config = AdjustConfig(context, this.config.adjustToken, environment)

        with(config) {
            setOnEventTrackingFailedListener { Timber.e("${it.eventToken}, $it") }
            setOnEventTrackingSucceededListener { Timber.i("${it.eventToken}, ${it.adid}") }
            setOnSessionTrackingFailedListener { Timber.e("${it.adid}, ${it.message}") }
            setOnSessionTrackingSucceededListener { Timber.i("${it.adid}, ${it.message}") }

            // Lets the SDK keep sending queued data while the app is in the background.
            enableSendingInBackground()
        }

        Adjust.initSdk(config)
        Timber.tag("Adjust")
        Timber.i("success")
        initialized = true
    }

    override fun trackRequest(request: AnalyticRequest) {
        // An event whose name has no entry in the tokens map is dropped without any log. A mapped
        // event is sent under its Adjust token, not under its own name.
        config.tokens.containsKey(request.eventName).let {
            if (it) {
                val event = AdjustEvent(config
                    .tokens
                    .getValue(request.eventName)
                    .toString())
                // Each parameter value is sent as its toString form.
                request.param?.forEach { event.addPartnerParameter(it.key, it.value.toString()) }
                Adjust.trackEvent(event)
                Timber.tag("Adjust")
                Timber.i(request.eventName)

            }
        }
    }

    override fun onAdEvent(adInfo: AdRequestInfo) {
        // The ad source becomes the revenue source, the label becomes the network and the ad type
        // becomes the placement; impression count and unit are left unset.
        val adRevenue = AdjustAdRevenue(adInfo.source).apply {
            adImpressionsCount = null
            adRevenueNetwork = adInfo.adLabel
            adRevenuePlacement = adInfo.adType
            adRevenueUnit = null
            addCallbackParameter("unitAdId", adInfo.unitAdId)
            setRevenue(adInfo.amount, adInfo.currency)
        }

        Timber.tag("Adjust")
        Timber.i("success")
        Adjust.trackAdRevenue(adRevenue)
    }

    override fun trackPurchase(request: PurchaseRequest) {
        val value = request.price

        when {
            request.isSubs -> {
                // A purchaseData string that does not decode into PurchaseVerificationData throws
                // here, before anything reaches Adjust.
                val verificationData = Analytics.json.decodeFromString(
                    PurchaseVerificationData.serializer(),
                    request.purchaseData
                )
                // The price is passed in millionths of the currency unit and rounded, so 4.99
                // becomes 4990000.
                val playStoreSubscription = AdjustPlayStoreSubscription(
                    Math.round(value * 1_000_000),
                    request.currency,
                    verificationData.productId,
                    verificationData.orderId,
                    request.signature,
                    verificationData.purchaseToken
                ).apply {
                    setPurchaseTime(verificationData.purchaseTime)
                }
                Adjust.trackPlayStoreSubscription(playStoreSubscription)

                // Echoes the subscription fields as an adjust_track_subscription event through
                // Analytics.track.
                val params = mutableMapOf<String, Any?>(
                    "price" to playStoreSubscription.price,
                    "currency" to playStoreSubscription.currency,
                    "sku" to playStoreSubscription.sku,
                    "orderId" to playStoreSubscription.orderId,
                    "signature" to playStoreSubscription.signature,
                    "purchaseToken" to playStoreSubscription.purchaseToken
                )
                Analytics.track(AnalyticRequest("adjust_track_subscription", params))
                Timber.tag("Adjust")
                val logMessage = "price: ${playStoreSubscription.price}, currency: ${playStoreSubscription.currency}, sku: ${playStoreSubscription.sku}"
                Timber.d("purchase")
            }

            else -> {
                // One-time purchases need a token stored under purchase_success_onetime; without
                // one the method returns and nothing is tracked.
                val event = eventTokenMap["purchase_success_onetime"]?.let {
                    AdjustEvent(it).apply {
                        // Unlike the subscription path, the revenue here stays in whole currency
                        // units.
                        setRevenue(value, request.currency)
                    }
                } ?: return

                Adjust.trackEvent(event)
                Timber.tag("Adjust")
                val logMessage = "eventToken: ${event.eventToken}, revenue: ${event.revenue}, currency: ${event.currency}"
                Timber.d("purchase")
            }
        }
    }
}
