/*
 * Base class for ad revenue and ad event callbacks. Both methods are empty by default, so a
 * subclass overrides only the callbacks it needs.
 */
package co.garrebex.mladkit_core.listener

import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType

abstract class TrackingAdListener {
    /**
     * networkName, placement and adFormat default to null when a caller omits them.
     */
    open fun onAdRevenue(
        adType: AdType,
        adSource: AdSource,
        adUnitId: String,
        revenue: Double,
        currencyCode: String,
        networkName: String? = null,
        placement: String? = null,
        adFormat: String? = null,
    ) {}

    open fun trackingEventAd(
        eventAd: String,
        adType: AdType,
        adSource: AdSource,
        adUnitId: String
    ) {}

}
