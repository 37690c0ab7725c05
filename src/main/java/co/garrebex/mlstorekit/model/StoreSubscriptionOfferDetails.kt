/*
 * Serializable subscription offer under a base plan; offerId may be null, while token, pricing
 * phases and tags are required.
 */
package co.garrebex.mlstorekit.model

import kotlinx.serialization.Serializable

@Serializable
class StoreSubscriptionOfferDetails(
    val basePlanId: String,
    val offerId: String?,
    val offerToken: String,
    val pricingPhases: List<StorePricingPhase>,
    val offerTags: List<String>
)
