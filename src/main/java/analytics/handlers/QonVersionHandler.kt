/*
 * Connects Qonversion in analytics launch mode and feeds it user properties and purchase syncs
 * rather than events. accepts rejects every request, and trackRequest does nothing. initialize
 * casts params to QonVersionHandlerParams, so other types throw. It marks the handler available
 * without waiting for the user-info callback.
 */
package analytics.handlers

import analytics.AnalyticRequest
import analytics.AnalyticsDelegate
import analytics.EventFilter
import analytics.PurchaseRequest
import android.content.Context
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import timber.log.Timber

class QonVersionHandler(private val params: HandlerParams): AnalyticsDelegate(), EventFilter {
    private var userId : String? = null
    private var initialized: Boolean = false

    override fun isAvailable(): Boolean = initialized
    override fun accepts(request: AnalyticRequest): Boolean = false

    override fun initialize(context: Context) = with((params as QonVersionHandlerParams)) {
        Qonversion.initialize( QonversionConfig.Builder(
            context, apiKey, QLaunchMode.Analytics).build()
        )

        Qonversion.shared.userInfo(object : QonversionUserCallback {
            override fun onSuccess(user: QUser) {
                // Runs asynchronously after initialize returns; an error leaves userId null.
                this@QonVersionHandler.userId = user.qonversionId
            }

            override fun onError(error: QonversionError) {}
        })
        Timber.tag("QonVersion")
        Timber.i("success")
        initialized = true
    }

    override fun trackRequest(request: AnalyticRequest) = Unit

    override fun trackPurchase(request: PurchaseRequest) {
       // The request's contents are ignored; only a sync is requested.
       Qonversion.shared.syncPurchases()
    }

    override fun onTrackEvent(key: String, value: String) {
        // Keys that match a predefined property code go to setUserProperty; any other key is
        // stored as a custom property.
        val predefinedKey = QUserPropertyKey.values().firstOrNull {
            it.userPropertyCode == key
        }

        if (predefinedKey != null)
            Qonversion.shared.setUserProperty(predefinedKey, value)
        else
            Qonversion.shared.setCustomUserProperty(key, value)
    }
}
