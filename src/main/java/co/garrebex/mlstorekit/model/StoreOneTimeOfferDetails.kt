/*
 * Serializable price of a one-time offer, holding the amount as a Long alongside display and
 * currency strings.
 */
package co.garrebex.mlstorekit.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class StoreOneTimeOfferDetails(
    val priceAmountMicros: Long,
    val formattedPrice: String,
    val priceCurrencyCode: String
)
