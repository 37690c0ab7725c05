/*
 * Sends analytics to Firebase Analytics. initialize grants all four consent types and marks the
 * handler available. trackRequest logs events, onAdEvent logs ad revenue under the ad source's
 * name, and trackPurchase does nothing. setUserId and the logging methods use the lateinit
 * analytics instance, so they throw if they are called before initialize.
 */
package analytics.handlers

import analytics.AdRequestInfo
import analytics.AnalyticRequest
import analytics.AnalyticsDelegate
import analytics.PurchaseRequest
import android.content.Context
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.analytics.analytics
import timber.log.Timber

internal class FirebaseHandler : AnalyticsDelegate() {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var initialized: Boolean = false

    val allowedEvents = arrayOf("purchase_success_total", "first_open")


    override fun isAvailable(): Boolean = initialized

    override fun setUserId(uid: String) {
        with(firebaseAnalytics) {
            setUserId(uid)
            Timber.tag("FirebaseAnalytics")
            Timber.i(uid)
        }
    }

    override fun accepts(request: AnalyticRequest): Boolean {
        // Returns false only for purchase_success_total and first_open; every other event name is
        // accepted.
        return request.eventName !in allowedEvents
    }

    override fun initialize(context: Context) {
        firebaseAnalytics = Firebase.analytics
        val consentSettings = mapOf(
            ConsentType.ANALYTICS_STORAGE to ConsentStatus.GRANTED,
            ConsentType.AD_STORAGE to ConsentStatus.GRANTED,
            ConsentType.AD_USER_DATA to ConsentStatus.GRANTED,
            ConsentType.AD_PERSONALIZATION to ConsentStatus.GRANTED
        )

        with(firebaseAnalytics) {
            setConsent(consentSettings)
        }


        Timber.tag("FirebaseAnalytics")
        Timber.i("success")
        initialized = true
    }

    override fun trackRequest(request: AnalyticRequest) {
        val eventName = request.eventName

        // Firebase rejects event names longer than 40 characters, so such names are only logged as
        // errors. For example, a 41-character name is never sent.
        if (eventName.length <= 40) {

            firebaseAnalytics.logEvent(eventName, request.toBundle())

            Timber.tag("FirebaseAnalytics")
            Timber.i(eventName)
        } else {
            Timber.tag("FirebaseAnalytics")
            Timber.e(eventName)
        }


    }

    override fun onAdEvent(adInfo: AdRequestInfo) {
        firebaseAnalytics.logEvent(adInfo.source, Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, adInfo.amount)
            putString(FirebaseAnalytics.Param.CURRENCY, adInfo.currency)
            // The ad unit id is reported under the ad format parameter.
            putString(FirebaseAnalytics.Param.AD_FORMAT, adInfo.unitAdId)
        })
    }

    override fun trackPurchase(request: PurchaseRequest) = Unit
}
