package com.garrebex.mlanalysis.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Where a purchase started and what it cost, sent with the purchase start, cancel, fail and success
 * events. Every field has a default, so a DTO can be made before the user picks a package.
 */
@Serializable
@Keep
data class PurchaseTrackingDTO(
    val screenName: String? = null,
    val source: String? = null,
    val monthPricePaid: Double? = null,
    val totalPricePaid: Double? = null,
    val currencyCode: String? = null,
    val productId: String? = null,
    val daysTrial: Int? = null
) {
    /**
     * The fields under their own names; null fields are left out.
     */
    fun asToMap(): Map<String, Any?> = mapOf(
        "screenName" to screenName,
        "source" to source,
        "monthPricePaid" to monthPricePaid,
        "totalPricePaid" to totalPricePaid,
        "currencyCode" to currencyCode,
        "productId" to productId,
        "daysTrial" to daysTrial
    ).filterValues { it != null }
}
