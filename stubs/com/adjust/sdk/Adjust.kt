// Replacement for the Adjust SDK (attribution, a server's client library): logs each call and sends nothing; with no
// server there is no Adjust device id (adid), and no tracking callback arrives.
package com.adjust.sdk

import android.util.Log

object Adjust {
    private const val TAG = "Adjust"
    private var config: AdjustConfig? = null

    @JvmStatic
    fun initSdk(config: AdjustConfig) {
        Log.i(TAG, "initSdk app ${config.appToken} (${config.environment})")
        this.config = config
    }

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        Log.i(TAG, "trackEvent ${event.eventToken} revenue ${event.revenue} ${event.currency} ${event.partnerParameters}")
    }

    @JvmStatic
    fun trackAdRevenue(adRevenue: AdjustAdRevenue) {
        Log.i(TAG, "trackAdRevenue ${adRevenue.source} ${adRevenue.revenue} ${adRevenue.currency} network ${adRevenue.adRevenueNetwork}")
    }

    @JvmStatic
    fun trackPlayStoreSubscription(subscription: AdjustPlayStoreSubscription) {
        Log.i(TAG, "trackPlayStoreSubscription ${subscription.sku} ${subscription.price} ${subscription.currency}")
    }

    /**
     * In the Adjust SDK these two calls drive session tracking. Here they only log.
     */
    @JvmStatic
    fun onResume() {
        Log.i(TAG, "onResume")
    }

    @JvmStatic
    fun onPause() {
        Log.i(TAG, "onPause")
    }

    /** Hands the adid to [listener]: null, as no server has assigned one. */
    @JvmStatic
    fun getAdid(listener: OnAdidReadListener) {
        Log.i(TAG, "getAdid: none")
        listener.onAdidRead(null)
    }
}

fun interface OnAdidReadListener {
    fun onAdidRead(adid: String?)
}
