/*
 * Wraps the Play Billing client behind the MLStoreKit interface. It connects to the billing
 * service, looks up product details, launches purchase and subscription-change flows, and
 * acknowledges and stores purchases. init must run first: it sets the listener and starts the
 * connection, and a successful setup marks status ready and pulls past purchases in the
 * background. queryProducts fills a cache of ProductDetails that makePurchase and changePurchase
 * look up by ID, so it must be called before either. Billing flow results come back through the
 * PurchasesUpdatedListener, which acknowledges purchases on the IO scope and reports to the
 * listener on the main thread.
 */
package co.garrebex.mlstorekit.playstore

import android.app.Activity
import android.content.Context

import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.mlstorekit.MLStoreKitPurchaseListener
import co.garrebex.mlstorekit.MLStoreKitStatus
import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.MLPurchase
import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.mlstorekit.model.PurchaseException
import co.garrebex.mlstorekit.model.StoreProduct
import co.garrebex.mlstorekit.model.storage.MLStoreKitStorage
import co.garrebex.mlstorekit.model.toStoreProduct

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync

import timber.log.Timber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow


class MLStoreKitImpl(
    private val context: Context
) : MLStoreKit {

    /**
     * Background scope on the IO dispatcher, used for work started from billing callbacks:
     * past-purchase queries after setup, and the handling of purchase updates.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * The same status object is updated on connection events and passed to every listener callback
     * that reports connection state.
     */
    val status: MLStoreKitStatus = MLStoreKitStatus()
    /**
     * Set by init; stays null until then, so callbacks before init are dropped through the safe
     * calls.
     */
    private var listener: MLStoreKitPurchaseListener? = null
    /**
     * Cache of ProductDetails filled by queryProducts and cleared by init; makePurchase and
     * changePurchase need an entry here for their product ID.
     */
    private val _productDetailSet: MutableSet<ProductDetails> = mutableSetOf()

    override val localPastPurchases: Flow<List<Purchase>>
        get() = storage.getPastPurchases()

    private val connectionListener = object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            Timber.tag(TAG)
            Timber.d("debug")
            // The client is not reconnected here; retryInit restarts the connection when status is
            // not valid.
            status.setErrorMsg("Lose connection to billing services")
            listener?.onStoreKitFailure(status = status)
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.tag(TAG)
                Timber.d("debug")
                status.setReadyToUse()
                listener?.onStoreBillingConnected(status = status)
                // Runs on the IO scope, so the acknowledgements and storage writes in
                // queryPastPurchases happen off the thread that delivered the setup callback.
                coroutineScope.launch { queryPastPurchases() }
            } else {
                Timber.tag(TAG)
                Timber.d("debug")
                status.setErrorMsg("Failed to setup billing services")
                listener?.onStoreKitFailure(status = status)
            }
        }
    }

    /**
     * Must be declared before billingClient, because properties initialize in order and the
     * builder below reads this value.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { result: BillingResult, purchases: MutableList<Purchase>? ->
        onPurchasesUpdated(result, purchases)
    }

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    private val storage = MLStoreKitStorage(context)

    /**
     * Receives the outcome of every billing flow started by makePurchase or changePurchase.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with no purchases returns without calling the listener.
                if (purchases.isNullOrEmpty()) return
                coroutineScope.launch {
                    // Purchases are handled one after another inside a single coroutine.
                    purchases.forEach { purchase ->
                        Timber.tag(TAG)
                        purchase.toString()
                        Timber.d("data log debug")
                        if (!purchase.isAcknowledged) {
                            acknowledgePurchase(purchase.purchaseToken)
                        }
                        // Only the PURCHASED state reaches the listener; purchases in any other
                        // state get no callback here.
                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PURCHASED -> {
                                val result = handlePurchase(purchase)
                                // Listener callbacks are switched to the main thread so UI code
                                // can run inside them.
                                withContext(Dispatchers.Main) {
                                    if (result) {
                                        listener?.onPurchaseSuccess(purchase = purchase)
                                    } else {
                                        listener?.onPurchaseFailure()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Timber.tag(TAG)
                Timber.d("debug")
                listener?.onUserCancelled()
            }

            else -> {
                Timber.tag(TAG)
                billingResult.responseCode
                Timber.e("error")
                // Any response code other than OK or USER_CANCELED is reported as a purchase
                // failure.
                listener?.onPurchaseFailure()
            }
        }
    }

    override suspend fun init(listener: MLStoreKitPurchaseListener) {
        this.listener = listener
        // Clearing the cache means queryProducts has to run again after init before any purchase
        // can start.
        _productDetailSet.clear()
        billingClient.startConnection(connectionListener)
    }

    /**
     * If status is valid, this only refreshes past purchases. Otherwise it starts the connection
     * again, and success triggers the same refresh from the setup callback.
     */
    override suspend fun retryInit() {
        if (status.isValid) {
            queryPastPurchases()
        } else {
            billingClient.startConnection(connectionListener)
        }
    }

    /**
     * Returns true only when Play answers OK for the given token.
     */
    private suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
        val ackPurchaseResult = withContext(Dispatchers.IO) {
            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
        }
        return ackPurchaseResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Returns true only on an OK response. Consuming a one-time product lets it be bought again.
     */
    override suspend fun consumePurchase(purchase: Purchase): Boolean {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val result = billingClient.consumePurchase(params)
        return result.billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Built from the cache, so it is empty until queryProducts has returned details.
     */
    override fun getAllProducts(): List<StoreProduct> {
        return _productDetailSet.map { it.toStoreProduct() }
    }

    override suspend fun queryProducts(subscriptionIds: List<String>, oneTimeIds: List<String>): List<StoreProduct> {
        // With both lists empty, no query is made and an empty list is returned.
        if (subscriptionIds.size + oneTimeIds.size == 0) {
            Timber.tag(TAG)
            Timber.d("debug")
            return listOf<StoreProduct>()
        }

        // Subscription results come first, followed by one-time results. For example,
        // subscriptions ["a"] and one-time ["b"] give [a, b] if Play knows both IDs.
        val storeProducts = mutableListOf<StoreProduct>()

        if (subscriptionIds.isNotEmpty()) {
            val subscriptionProducts = subscriptionIds.map { id ->
                QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS).build()
            }

            val subscriptionProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(subscriptionProducts)
                    .build()

            val subscriptionProductDetailsResult = withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(subscriptionProductDetailsParams)
            }

            Timber.tag(TAG)
            subscriptionProductDetailsResult.productDetailsList?.map { it.productId }.toString()
            Timber.d("debug")

            // A null details list adds nothing, and IDs unknown to Play do not appear in the
            // result.
            subscriptionProductDetailsResult.productDetailsList?.let { productDetailsList ->
                _productDetailSet.addAll(productDetailsList)
                productDetailsList.forEach { productDetail ->
                    storeProducts.add(productDetail.toStoreProduct())
                }
            }
        }

        // With no one-time IDs, only the subscription products are returned.
        if (oneTimeIds.isEmpty()) return storeProducts

        val products = oneTimeIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP).build()
        }

        val productDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(products).build()

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(productDetailsParams)
        }

        Timber.tag(TAG)
        productDetailsResult.productDetailsList?.map { it.productId }.toString()
        Timber.d("debug")
        productDetailsResult.productDetailsList?.let { productDetailsList ->
            _productDetailSet.addAll(productDetailsList)
            productDetailsList.forEach { productDetail ->
                storeProducts.add(productDetail.toStoreProduct())
            }
        }

        return storeProducts
    }

    override suspend fun makePurchase(
        activity: Activity,
        productID: String,
        obfuscatedAccountId: String
    ) {
        // Throws PurchaseException when the ID was never returned by queryProducts since the last
        // init.
        val productDetails = _productDetailSet.find { it.productId == productID } ?: throw PurchaseException("$productID not found or function queryProducts wasn't called")

        // Subscriptions use the token of their first offer. One-time products use no offer token.
        val offerToken = if (productDetails.productType == BillingClient.ProductType.SUBS) {
            productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        } else null

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
            .also {
                if (offerToken != null) {
                    it.setOfferToken(offerToken)
                }
            }
            .build()

        val billingFlowParams =
            BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build()

        // The result of the flow is delivered to onPurchasesUpdated, not returned here.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    override suspend fun changePurchase(
        activity: Activity,
        newProductId: String
    ) {
        withContext(Dispatchers.IO) {
            val param = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            val result = billingClient.queryPurchasesAsync(param)
            // Throws PurchaseException when the user holds no subscription to change from.
            if (result.purchasesList.isEmpty()) {
                throw PurchaseException("Old purchase not found to process")
            }
            // The new product must already be in the cache from queryProducts.
            val newProductDetails = _productDetailSet.find { it.productId == newProductId } ?: throw PurchaseException("$newProductId not found or function queryProducts wasn't called")
            val offerToken = if (newProductDetails.productType == BillingClient.ProductType.SUBS) {
                newProductDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
            } else null
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(newProductDetails)
                .also {
                    if (offerToken != null) {
                        it.setOfferToken(offerToken)
                    }
                }
                .build()
            // Replaces the first active subscription found
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(result.purchasesList.first().purchaseToken)
                        .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION)
                        .build()
                )
                .build()
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Queries subscriptions first and then one-time purchases. The returned list always has two
     * entries in that order, even when either purchase list is empty.
     */
    override suspend fun queryPastPurchases(): List<PassPurchase> {
        val subscriptionParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS).build()

        val inAppParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP).build()

        val subscriptionPurchasesResult = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(subscriptionParams)
        }

        val inAppPurchasesResult = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(inAppParams)
        }

        val passPurchases = listOf(
            PassPurchase(
                StoreProductType.SUBSCRIPTION,
                subscriptionPurchasesResult.purchasesList
            ),
            PassPurchase(
                StoreProductType.ONETIME,
                inAppPurchasesResult.purchasesList
            )
        )
        // Any unacknowledged purchase is acknowledged. setPastPurchases is then called once per
        // type: the subscription list first, then the one-time list.
        passPurchases.forEach { pastPurchase ->
            pastPurchase.purchases.forEach { purchase ->
                if (!purchase.isAcknowledged) {
                    acknowledgePurchase(purchase.purchaseToken)
                }
            }
            storage.setPastPurchases(pastPurchase.purchases)
        }

        return passPurchases
    }

    /**
     * Returns true when either type holds at least one purchase. find checks subscriptions before
     * one-time purchases.
     */
    override suspend fun restorePurchases(): Boolean {
        val pastPuchases = queryPastPurchases()
        val activePurchase = pastPuchases.find { it.purchases.isNotEmpty() }
        if (activePurchase != null) {
            Timber.tag(TAG)
            activePurchase.productType.toString()
            activePurchase.purchases.first().originalJson
            Timber.d("data log debug")
        } else {
            Timber.tag(TAG)
            Timber.d("data log debug")
        }
        return activePurchase != null
    }

    /**
     * Returns true for an already acknowledged purchase. Otherwise it returns the outcome of
     * acknowledging its token.
     */
    private suspend fun handlePurchase(purchase: Purchase): Boolean {
        return if (!purchase.isAcknowledged) {
            acknowledgePurchase(purchase.purchaseToken)
        } else true
    }

    override suspend fun validatePurchase(purchase: MLPurchase, productType: StoreProductType): Boolean {
        return true
    }

    companion object {
        private const val TAG = "MLStoreKit"
    }

}
