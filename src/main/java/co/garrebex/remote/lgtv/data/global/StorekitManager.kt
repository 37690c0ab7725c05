/*
 * Wraps an MLStoreKit billing client so the app has one place to read premium status and the
 * products on offer. When billing connects, it queries the product ids listed in remote config and
 * checks for existing purchases. It then pairs the store products with the remote-config package
 * definitions, storing the result in a StorekitState published on a StateFlow. Billing callbacks
 * reach a single listener object, which updates a separate event flow and sends analytics events.
 * Premium status is written to shared preferences and mirrored in the state. Callbacks only arrive
 * after init registers the listener.
 */
package co.garrebex.remote.lgtv.data.global

import timber.log.Timber
import analytics.PurchaseRequest
import android.app.Activity
import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.mlstorekit.MLStoreKitPurchaseListener
import co.garrebex.mlstorekit.MLStoreKitStatus
import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.mlstorekit.model.StoreProduct
import co.garrebex.remote.lgtv.data.ads.unregisterBackgroundAppOpenAd
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigSubscription
import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import com.android.billingclient.api.Purchase
import com.garrebex.mlanalysis.models.PurchaseTrackingDTO
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.pow

class StorekitManager @Inject constructor(
    private val mlStorage: SharePreferenceService,
    private val mlStoreKit: MLStoreKit,
) {

    /**
     * Listener callbacks are not suspend functions, so suspend work they trigger is launched in
     * this scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Single source of truth: every change reassigns this field and then pushes it into stateFlow,
     * so the state getter and storekitStateFlow agree once an update finishes.
     */
    private var storekitState = StorekitState(false, emptyList(), emptyList(), null)
    private val stateFlow = MutableStateFlow(storekitState)
    val storekitStateFlow = stateFlow.asStateFlow()

    /**
     * As a StateFlow this keeps only the latest event and skips values equal to the current one,
     * so two Failed events in a row notify collectors once.
     */
    private val storeEventFlow = MutableStateFlow<StorekitEvent>(StorekitEvent.Initializing)
    val storekitEventFlow: StateFlow<StorekitEvent> = storeEventFlow.asStateFlow()

    /**
     * Attached to every purchase analytics event; it stays a default instance until
     * updateTrackingDTO is called.
     */
    private var purchaseTrackingDTO: PurchaseTrackingDTO = PurchaseTrackingDTO()

    private val storekitListener = object : MLStoreKitPurchaseListener {

        // Initialized is emitted only after handleMergePackages returns, so the snapshot it
        // carries already has the premium flag and merged package lists.
        override fun onStoreBillingConnected(status: MLStoreKitStatus) {
            Timber.tag(TAG)
            status.isValid
            Timber.d("debug")
            if (status.isValid) {
                ioScope.launch {
                    Timber.tag(TAG)
                    RemoteConfigService.productId.subscriptions.toString()
                    Timber.i("info")
                    val subs = RemoteConfigService.productId.subscriptions
                    val iaps = RemoteConfigService.productId.iaps
                    // Both id lists come from remote config; products the store does not return
                    // are later dropped by mergePackage.
                    val productDetails = mlStoreKit.queryProducts(subs, iaps)
                    handleMergePackages(productDetails)

                    storeEventFlow.update { StorekitEvent.Initialized(storekitState) }
                }
            } else {
                storeEventFlow.update { StorekitEvent.Failed }
            }
        }

        override fun onStoreKitFailure(status: MLStoreKitStatus) {
            Timber.tag(TAG)
            status.errMsg
            Timber.e("error")
            storeEventFlow.update { StorekitEvent.Failed }
        }

        // Purchased is emitted right away, while premium saving and tracking run in a launched
        // coroutine, so collectors may see Purchased before state.isPremium becomes true.
        override fun onPurchaseSuccess(purchase: Purchase) {
            Timber.tag(TAG)
            purchase.toString()
            Timber.d("debug")
            ioScope.launch {
                handlePurchaseSuccess(true)
                // Runs after handlePurchaseSuccess and looks the product up in the merged package
                // lists of the current state.
                sendTrackingPurchaseSuccess(purchase)
            }
            storeEventFlow.update { StorekitEvent.Purchased(purchase) }
        }

        override fun onPurchaseFailure() {
            Timber.tag(TAG)
            Timber.e("error")
            sendTrackingPurchaseFailed()
            storeEventFlow.update { StorekitEvent.Failed }
        }

        override fun onUserCancelled() {
            Timber.tag(TAG)
            Timber.d("debug")
            sendTrackingPurchaseCancel()
            storeEventFlow.update { StorekitEvent.CancelPurchase }
        }

    }

    val state: StorekitState
        get() = storekitState

    suspend fun init() {
        mlStoreKit.init(storekitListener)
    }

    /**
     * The start event is sent only after makePurchase returns.
     */
    suspend fun makePurchase(activity: Activity, productId: String, obfuscatedAccountId: String) {
        mlStoreKit.makePurchase(activity, productId, obfuscatedAccountId)
        sendTrackingPurchaseStart()
    }

    suspend fun changePurchase(activity: Activity, productId: String) {
        mlStoreKit.changePurchase(activity, productId)
    }

    /**
     * A false result leaves the stored premium flag and state untouched; only a true result goes
     * through handlePurchaseSuccess.
     */
    suspend fun restorePurchases(): Boolean {
        val isRestored = mlStoreKit.restorePurchases()
        if (isRestored) {
            handlePurchaseSuccess(true)
        }
        return isRestored
    }

    suspend fun getPastPurchases(): List<PassPurchase> {
        return mlStoreKit.queryPastPurchases()
    }

    private suspend fun handleMergePackages(productDetails: List<StoreProduct>) {
        // The restore result decides premium status, and unlike restorePurchases a false result is
        // still written to preferences via handlePurchaseSuccess.
        val isPremium: Boolean = mlStoreKit.restorePurchases()
        handlePurchaseSuccess(isPremium)

        Timber.tag(TAG)
        productDetails.map { it.name }.toString()
        Timber.i("info")

        val subscriptions = RemoteConfigService.getSubscriptionPackages
        val introSubscriptions = RemoteConfigService.introSubscriptionPackages

        val subscriptionsPackages = mergePackage(subscriptions, productDetails)
        val introSubscriptionsPackages = mergePackage(introSubscriptions, productDetails)

        // Copies from storekitState after handlePurchaseSuccess has run, so the purchased field it
        // may have set is kept.
        storekitState = storekitState.copy(
            isPremium = isPremium,
            subscriptionPackages = subscriptionsPackages,
            introSubscriptionPackages = introSubscriptionsPackages
        )
        stateFlow.update { storekitState }
    }

    private suspend fun handlePurchaseSuccess(isPurchased: Boolean) {
        // Written for both true and false; on false the method returns without touching
        // storekitState, leaving the caller to set isPremium.
        mlStorage.setIsPremium(isPurchased)

        if (!isPurchased) {
            return
        }

        // Launched on the main dispatcher and not awaited, so the rest of this method does not
        // wait for the ad to be unregistered.
        ioScope.launch(Dispatchers.Main) {
            unregisterBackgroundAppOpenAd()
        }

        // Null when there are no past purchases, which clears purchased in the state.
        val passPurchase: PassPurchase? = getPastPurchases().firstOrNull()

        storekitState = storekitState.copy(
            isPremium = true,
            purchased = passPurchase
        )
        stateFlow.update { storekitState }
    }

    /**
     * Result follows the order field, keeps only packages whose isActive is true (null counts as
     * inactive) and drops packages with no store product of the same productId. Example: A(order
     * 2), B(order 1, inactive) and C(order 0), with only A and C found in the store, give [C, A].
     */
    private fun mergePackage(
        packages: List<RemoteConfigSubscription>,
        skuDetail: List<StoreProduct>,
    ): List<SubscriptionPackage> {
        return packages
            .sortedBy { it.order }
            .filter { it.isActive == true }
            .mapNotNull { product ->

                skuDetail.find { it.productId == product.productId }?.let {
                    SubscriptionPackage(it, product)
                }

            }
    }

    fun updateTrackingDTO(purchaseTrackingDTO: PurchaseTrackingDTO) {
        this.purchaseTrackingDTO = purchaseTrackingDTO
    }

    /**
     * Matches on the purchase's first product id, searching intro packages before regular ones;
     * with no match no success event is sent.
     */
    private fun sendTrackingPurchaseSuccess(purchase: Purchase) {
        val productId = purchase.products.firstOrNull()
        val subs = (state.introSubscriptionPackages + state.subscriptionPackages)
        val subscription = subs.find { it.storagePackage.productId == productId } ?: return

        // One-time products take their price from the one-time offer; subscriptions use the first
        // pricing phase of the last subscription offer.
        val isInApp = subscription.storagePackage.productType == StoreProductType.ONETIME

        val price: String = if (isInApp) {
            subscription.storagePackage.oneTimeOfferDetails?.formattedPrice
        } else {
            subscription.storagePackage.subscriptionOfferDetails.lastOrNull()
                ?.pricingPhases?.firstOrNull()?.formattedPrice
        }.orEmpty()

        val priceAmountMicros: Long? = if (isInApp) {
            subscription.storagePackage.oneTimeOfferDetails?.priceAmountMicros
        } else {
            subscription.storagePackage.subscriptionOfferDetails.lastOrNull()
                ?.pricingPhases?.firstOrNull()?.priceAmountMicros
        }

        val currencyCode: String? = if (isInApp) {
            subscription.storagePackage.oneTimeOfferDetails?.priceCurrencyCode
        } else {
            subscription.storagePackage.subscriptionOfferDetails.lastOrNull()
                ?.pricingPhases?.firstOrNull()?.priceCurrencyCode
        }

        // Converts micros to currency units: 4_990_000 × 10^-6 = 4.99; a missing amount gives 0.0
        // and a missing currency an empty string.
        val purchaseRequest = PurchaseRequest(
            signature = purchase.signature,
            purchaseData = purchase.originalJson,
            price = ((priceAmountMicros ?: 0).toDouble() * 10.0.pow(-6.0)),
            currency = currencyCode.orEmpty(),
            formattedPrice = price,
            productID = purchase.products.firstOrNull().orEmpty(),
            isSubs = isInApp.not()
        )

        // Store-provided text plus the package's display price, passed to the analytics helper
        // with the request.
        val environment = mapOf(
            "localizedDescription" to subscription.storagePackage.description,
            "localizedTitle" to subscription.storagePackage.name,
            "localizedPriceString" to subscription.displayPrice,
        )

        AnalyticHelper.sendEventPurchaseSuccess(purchaseRequest, purchaseTrackingDTO, environment)
    }

    private fun sendTrackingPurchaseFailed() {
        AnalyticHelper.sendEventPurchaseFailed(purchaseTrackingDTO)
    }

    private fun sendTrackingPurchaseCancel() {
        AnalyticHelper.sendEventPurchaseCancel(purchaseTrackingDTO)
    }

    private fun sendTrackingPurchaseStart() {
        AnalyticHelper.sendEventPurchaseStart(purchaseTrackingDTO)
    }

    /**
     * Overrides both the stored flag and the state without querying the store; the purchased field
     * is left as it was.
     */
    suspend fun setPremium(newValue: Boolean) {
        mlStorage.setIsPremium(newValue)
        storekitState = storekitState.copy(isPremium = newValue)
        stateFlow.update { storekitState }
    }

    companion object {
        private const val TAG = "StorekitManager"
    }

}
