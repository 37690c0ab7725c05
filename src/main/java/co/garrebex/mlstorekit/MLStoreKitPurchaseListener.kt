package co.garrebex.mlstorekit

import com.android.billingclient.api.Purchase

/**
 * Told of the billing connection and of each purchase's outcome.
 */
interface MLStoreKitPurchaseListener {
    /**
     * status carries errMsg when the connection failed.
     */
    fun onStoreBillingConnected(status: MLStoreKitStatus)

    fun onStoreKitFailure(status: MLStoreKitStatus)

    fun onPurchaseSuccess(purchase: Purchase)

    fun onPurchaseFailure()

    fun onUserCancelled()
}
