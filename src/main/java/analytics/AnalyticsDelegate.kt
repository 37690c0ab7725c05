package analytics

import android.content.Context

abstract class AnalyticsDelegate {

    abstract fun initialize(context: Context)

    abstract fun isAvailable(): Boolean

    /**
     * Defaults to accepting every request; override to filter per delegate.
     */
    open fun accepts(request: AnalyticRequest): Boolean = true

    abstract fun trackRequest(request: AnalyticRequest)

    abstract fun trackPurchase(request: PurchaseRequest)

    /**
     * Optional hook for a user property (key and value); the default ignores it.
     */
    open fun onTrackEvent(eventName: String, data: String) {}

    open fun setUserId(uid: String) {}

    open fun onAdEvent(adInfo: AdRequestInfo) {}
}
