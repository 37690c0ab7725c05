/*
 * Holds a purchase's store details and price, plus a string map that alone feeds toBundle. The
 * public secondary constructor always passes a new empty map.
 */
package analytics

import android.os.Bundle

import androidx.annotation.Keep

@Keep
data class PurchaseRequest internal constructor(
    val signature: String,
    val purchaseData: String,
    val price: Double,
    val currency: String,
    val formattedPrice: String,
    val productID: String = "",
    val data: Map<String, String> = mutableMapOf(),
    val isSubs: Boolean
) {
    constructor(
        signature: String,
        purchaseData: String,
        price: Double,
        currency: String,
        formattedPrice: String,
        productId: String,
        isSubs: Boolean
    ) : this(signature, purchaseData, price, currency, formattedPrice, productId, mutableMapOf<String,String>(), isSubs)

    /**
     * Only the data map is copied into the bundle. When the object comes from the secondary
     * constructor, the bundle is empty.
     */
    fun toBundle(): Bundle {
        val bundle= Bundle()
        for (dataItem in data) {
            bundle.putString(dataItem.key,dataItem.value.toString())
        }
        return bundle
    }
}
