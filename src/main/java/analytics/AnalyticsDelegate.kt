package analytics

import android.content.Context

abstract class AnalyticsDelegate {

    abstract fun initialize(context: Context)

    abstract fun isAvailable(): Boolean

    /**
     * Defaults to accepting every request, null included; override to filter per delegate.
     */
    open fun accepts(request: AnalyticRequest): Boolean = true

    abstract fun trackRequest(request: AnalyticRequest)

    abstract fun trackPurchase(request: PurchaseRequest)

    /**
     * Optional hook; both arguments may be null and the default ignores them.
     */
    open fun onTrackEvent(eventName: String, data: String) {}

    open fun setUserId(uid: String) {}

    open fun onAdEvent(adInfo: AdRequestInfo) {}
}
