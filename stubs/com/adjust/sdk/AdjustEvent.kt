// Replacement for the Adjust SDK (attribution, a server's client library): what Adjust.trackEvent and its kin log.
package com.adjust.sdk

class AdjustEvent(val eventToken: String) {
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set
    val partnerParameters = LinkedHashMap<String, String>()

    fun addPartnerParameter(key: String, value: String) {
        partnerParameters[key] = value
    }

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }
}

class AdjustAdRevenue(val source: String) {
    var adImpressionsCount: Int? = null
    var adRevenueNetwork: String? = null
    var adRevenuePlacement: String? = null
    var adRevenueUnit: String? = null
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set
    val callbackParameters = LinkedHashMap<String, String>()

    fun addCallbackParameter(key: String, value: String) {
        callbackParameters[key] = value
    }

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }
}

class AdjustPlayStoreSubscription(
    val price: Long,
    val currency: String,
    val sku: String,
    val orderId: String,
    val signature: String,
    val purchaseToken: String,
) {
    private var purchaseTime: Long = 0

    /**
     * Only stored: nothing reads purchaseTime in this stub, unlike the Adjust SDK, which sends it
     * with the subscription.
     */
    fun setPurchaseTime(time: Long) {
        purchaseTime = time
    }
}
