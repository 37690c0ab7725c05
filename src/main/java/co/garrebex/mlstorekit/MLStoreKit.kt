/*
 * Declares the billing operations the app calls. init connects and reports to the listener, and
 * retryInit exists for a later attempt. Products are then queried and bought or changed. Past
 * purchases can be queried, restored, consumed or validated.
 */
package co.garrebex.mlstorekit

import android.app.Activity
import co.garrebex.mlstorekit.model.MLPurchase
import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.mlstorekit.model.StoreProduct
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow

/**
 * The store the app buys through; MLStoreKitImpl implements it on Play Billing.
 */
interface MLStoreKit {
    /**
     * A Flow, so collectors get each new list of locally known purchases.
     */
    val localPastPurchases: Flow<List<Purchase>>

    suspend fun init(listener: MLStoreKitPurchaseListener)

    suspend fun retryInit()

    suspend fun consumePurchase(purchase: Purchase): Boolean

    fun getAllProducts(): List<StoreProduct>

    /**
     * Subscription ids and one-time ids are passed as separate lists.
     */
    suspend fun queryProducts(subscriptionIds: List<String>, oneTimeIds: List<String>): List<StoreProduct>

    suspend fun makePurchase(activity: Activity, productID: String, obfuscatedAccountId: String)

    suspend fun changePurchase(activity: Activity, newProductId: String)

    suspend fun queryPastPurchases(): List<PassPurchase>

    /** True when a past purchase was found. */
    suspend fun restorePurchases(): Boolean

    suspend fun validatePurchase(purchase: MLPurchase, productType: StoreProductType): Boolean
}
