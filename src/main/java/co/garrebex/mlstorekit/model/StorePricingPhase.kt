package co.garrebex.mlstorekit.model

import kotlinx.serialization.Serializable

/**
 * One pricing phase of a subscription offer; the price is in micros of priceCurrencyCode.
 */
@Serializable
class StorePricingPhase(
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
)
