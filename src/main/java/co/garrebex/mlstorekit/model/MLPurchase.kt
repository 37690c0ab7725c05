package co.garrebex.mlstorekit.model

import com.android.billingclient.api.Purchase
import kotlinx.serialization.Serializable

/**
 * A purchase as stored: the store's original JSON and its signature.
 */
@Serializable
data class MLPurchase(
    val originalJson: String,
    val signature: String
) {
    /**
     * originalJson must stay byte-for-byte as received, since the signature covers that text.
     */
    fun toPurchase(): Purchase = Purchase(originalJson, signature)
}
