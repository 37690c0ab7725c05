/*
 * Serializable product record whose text fields default to empty, while type, subscription offer
 * list and nullable one-time pricing must always be supplied.
 */
package co.garrebex.mlstorekit.model

import androidx.annotation.Keep
import co.garrebex.mlstorekit.StoreProductType
import kotlinx.serialization.Serializable

@Keep
@Serializable
class StoreProduct(
    val name: String = "",
    val productType: StoreProductType,
    val productId: String = "",
    val title: String = "",
    val description: String = "",
    val subscriptionOfferDetails: List<StoreSubscriptionOfferDetails>,
    val oneTimeOfferDetails: StoreOneTimeOfferDetails?
)
