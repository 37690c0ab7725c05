/*
 * Sends analytics to the Facebook App Events logger. initialize creates the logger and sets SDK
 * auto-logging from the eventsDisabled flag. When that flag is set, trackRequest, trackPurchase
 * and onAdEvent return without logging, and onAdEvent also needs adRevenueEnabled. A user id
 * passed to setUserId is kept locally and added to later event parameters.
 */
package analytics.handlers

import analytics.AdRequestInfo
import analytics.AnalyticRequest
import analytics.AnalyticsDelegate
import analytics.PurchaseRequest
import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import timber.log.Timber

internal class FacebookHandler(params: HandlerParams) : AnalyticsDelegate() {
    private lateinit var facebookAppEventsLogger: AppEventsLogger
    /**
     * Both flags are read at construction, so params of another type throw ClassCastException
     * here.
     */
    private val adRevenueEnabled = (params as FacebookCustomConfig).adRevenueEnabled
    private val eventsDisabled = (params as FacebookCustomConfig).eventsDisabled
    private var userId: String? = null
    private var initialized: Boolean = false

    override fun isAvailable(): Boolean = initialized

    override fun setUserId(uid: String) {
        userId = uid
    }

    override fun initialize(context: Context) {
        facebookAppEventsLogger = AppEventsLogger.newLogger(context)

        // The SDK's automatic event logging is on unless eventsDisabled.
        FacebookSdk.setAutoLogAppEventsEnabled(!eventsDisabled)

        Timber.tag("FacebookAppEvent")
        Timber.i("success")
        initialized = true
    }

    /**
     * Logs two events per purchase: a custom purchase_success event and the SDK purchase event,
     * both with the request's bundle.
     */
    override fun trackPurchase(request: PurchaseRequest) = Unit.takeIf { eventsDisabled }
        ?: with(request) {
            facebookAppEventsLogger.logEvent("purchase_success", toBundle())
            // Building the BigDecimal from the string keeps the decimal text, so 0.1 stays exactly
            // 0.1. An unknown currency code makes Currency.getInstance throw.
            facebookAppEventsLogger.logPurchase(
                BigDecimal(price.toString()),
                Currency.getInstance(currency),
                toBundle()
            )
        }

    override fun trackRequest(request: AnalyticRequest) {
        if (eventsDisabled) return


        // With no user id, the name passes straight through. Otherwise user_id is put into the
        // params, but only when they are a mutable map. In both cases the event is logged under
        // its own name.
        val eventName = request.eventName
        (eventName.takeIf { userId.isNullOrEmpty() } ?: request.apply {
            (this.param as? MutableMap<String, Any?>)?.set("user_id", userId)
            Timber.tag("FirebaseAnalytics")
            Timber.i(eventName)
        }).run {
            Timber.tag("FacebookAppEvent")
            Timber.i(eventName)
            with(facebookAppEventsLogger) { logEvent(eventName, request.toBundle()) }
        }
    }

    override fun onAdEvent(adInfo: AdRequestInfo) {
        if (!adRevenueEnabled || eventsDisabled) return


        with(facebookAppEventsLogger) {
            // Optional fields are added only when they are non-null, and the event is named after
            // the ad source.
            val impressionParameters = Bundle().apply {
                putString("ad_platform", adInfo.source)
                putString("ad_unit_name", adInfo.unitAdId)
                putDouble("value", adInfo.amount)
                putString("currency", adInfo.currency)
                adInfo.adLabel?.run {
                    putString("ad_source", this)
                }
                adInfo.reserved?.run {
                    putString("ad_format", this)
                }
                adInfo.adType?.run {
                    putString("ad_placement", this)
                }
            }

            logEvent(adInfo.source, impressionParameters)
        }
    }
}
