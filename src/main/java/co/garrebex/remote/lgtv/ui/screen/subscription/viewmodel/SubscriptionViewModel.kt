/*
 * Drives a subscription screen by seeding its state from the store manager's current snapshot,
 * loading benefit text from configuration and then listening to store events to refresh packages
 * and purchase status. UI actions enter through processAction, which starts purchases, plan
 * changes and restores on the IO dispatcher. Events posted internally come back through
 * onEventTriggered, which copies their lists into the view state. Store events are only observed
 * after init runs, because init is the only place that starts collecting storekitEventFlow.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.analytics.Analytics
import android.content.Context
import androidx.lifecycle.viewModelScope
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.global.StorekitEvent
import co.garrebex.remote.lgtv.data.global.StorekitManager
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.ui.screen.subscription.data.SubscriptionArg
import co.garrebex.remote.lgtv.ui.screen.subscription.data.SubscriptionInfo
import co.garrebex.remote.lgtv.util.AppUtil
import java.util.ArrayList
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.garrebex.mlanalysis.models.PurchaseTrackingDTO
import timber.log.Timber

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    val storekitManager: StorekitManager,
    private val sharePreferenceService: SharePreferenceService
) : BaseViewModel<SubscriptionState, SubscriptionEvent, SubscriptionAction>() {

    companion object {
        private const val TAG = "SubscriptionViewModel"
    }

    /**
     * Set after the first store failure, so failure events handled after that point skip
     * re-initialization.
     */
    private var wasRetry: Boolean = false
    /**
     * Supplies screen and source names for purchase tracking; when it is null, tracking falls back
     * to "HOME" and "LAUNCH_APP".
     */
    var arg: SubscriptionArg? = null

    override fun initState(): SubscriptionState = SubscriptionState()

    /**
     * Each event replaces only its own fields in a copy of the current state and leaves the other
     * fields untouched.
     */
    override fun onEventTriggered(event: SubscriptionEvent) {
        when (event) {
            is SubscriptionEvent.UpdateBenefit -> {
                setState(
                    viewState.value.copy(
                        listBenefit = event.listBenefit,
                        isNotFirstOpen = event.isNotFirstOpen,
                        listBenefitOffer = event.listBenefitOffer
                    )
                )
            }

            is SubscriptionEvent.UpdateQ -> {
                setState(
                    viewState.value.copy(
                        subPackages = event.subPackages,
                        introSubPackages = event.introSubPackages
                    )
                )
            }
        }
    }


    /**
     * Purchase, change and restore each run in their own IO coroutine and catch exceptions by
     * printing them, so a failing store call leaves the view state unchanged.
     */
    override fun processAction(action: SubscriptionAction) {
        when (action) {
            is SubscriptionAction.Init -> {
                init(action.context)
            }

            is SubscriptionAction.Purchase -> {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        val subPackage = action.subscriptionPackage
                        // Only the first offer and its first pricing phase are read; when either
                        // is missing, the month price and currency code become null.
                        val offer = subPackage.storagePackage.subscriptionOfferDetails.firstOrNull()
                        // The micros value is scaled by 10^-6, so for example 4990000 becomes
                        // 4.99.
                        val price = offer?.pricingPhases?.firstOrNull()

                        // prices are given in micros
                        updatePurchaseTrackingDTO(
                            PurchaseTrackingDTO(
                                screenName = arg?.screenName ?: "HOME",
                                source = arg?.sourceName ?: "LAUNCH_APP",
                                monthPricePaid = price?.priceAmountMicros?.times(10.0.pow(-6)),
                                totalPricePaid = subPackage.originalCurrencyCode.times(
                                    10.0.pow(
                                        -6
                                    )
                                ),
                                currencyCode = price?.priceCurrencyCode,
                                productId = subPackage.storagePackage.productId
                            )
                        )
                        // The tracking data is handed to the manager before makePurchase is
                        // called. Analytics.gaid falls back to an empty string when it is null.
                        storekitManager.makePurchase(
                            action.activity,
                            subPackage.storagePackage.productId,
                            Analytics.gaid ?: ""
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }


            is SubscriptionAction.ChangePurchase -> {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        storekitManager.changePurchase(
                            action.activity,
                            action.subscriptionPackage.storagePackage.productId
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            is SubscriptionAction.Restore -> {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        storekitManager.restorePurchases()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Benefits are loaded first, and then state is seeded synchronously from the manager's current
     * snapshot, so packages and past purchases show before any event arrives. Calling init again
     * starts an additional collector.
     */
    private fun init(context: Context) {
        listBenefit(context)


        val storeState = storekitManager.storekitStateFlow.value
        setState(
            viewState.value.copy(
                subPackages = storeState.subscriptionPackages,
                introSubPackages = storeState.introSubscriptionPackages,
                pastPurchase = storeState.purchased
            )
        )

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest would cancel an unfinished handler when a newer event arrives.
            // However, handleStorekitEvent only launches a separate coroutine and returns, so each
            // event's work still runs.
            storekitManager.storekitEventFlow.collectLatest {
                Timber.tag(TAG).d("storekitEventFlow: $it")
                handleStorekitEvent(it)
            }
        }
    }

    /**
     * Reads two configuration lists, and a value that is not a List yields null. A missing benefit
     * list leaves listBenefit empty, and a missing offer list is posted as an empty list.
     */
    private fun listBenefit(context: Context) {
        try {
            val listBenefit = ArrayList<SubscriptionInfo>()
            val subBenefit = AppUtil.getValueKey(
                context,
                RemoteConfigService.contentSubscription.subscription
            ) as? List<String>
            val listBenefitOffer = AppUtil.getValueKey(
                context,
                "subscription_offer_contents"
            ) as? List<String>

            if (!subBenefit.isNullOrEmpty()) {
                // Each configured string becomes one entry with the same benefit icon, in
                // configuration order; for example, three strings give three entries.
                for ((idx, _) in subBenefit.withIndex()) {
                    listBenefit.add(
                        SubscriptionInfo(
                            icon = R.drawable.ic_benefit,
                            description = subBenefit[idx]
                        )
                    )
                }
            }

            postEvent(
                SubscriptionEvent.UpdateBenefit(
                    listBenefit,
                    sharePreferenceService.isNotFirstOpen,
                    listBenefitOffer = listBenefitOffer ?: emptyList()
                )
            )

        } catch (e: Exception) {
            // If anything above throws, the error is logged and no UpdateBenefit event is posted,
            // so the benefit fields keep their previous values.
            Timber.tag(TAG).e("${e}")
        }
    }

    /**
     * Each event is handled in its own IO coroutine; Initializing and CancelPurchase cause no
     * state change.
     */
    private fun handleStorekitEvent(event: StorekitEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (event) {
                is StorekitEvent.Initializing -> {
                }

                is StorekitEvent.Initialized -> onStoreReady(event)
                is StorekitEvent.Purchased -> onPurchaseSuccess(event)
                is StorekitEvent.CancelPurchase -> onUserCancelled()
                is StorekitEvent.Failed -> onStoreKitFailure()
            }
        }
    }

    /**
     * Purchase status is read from the manager's current state rather than from the event object.
     */
    private fun onPurchaseSuccess(purchaseState: StorekitEvent.Purchased) {
        setState(
            viewState.value.copy(
                pastPurchase = storekitManager.storekitStateFlow.value.purchased
            )
        )
    }

    private fun onUserCancelled() {
    }

    /**
     * The flag is set right after the re-initialization is launched, so when events are handled
     * one after another, only the first failure triggers storekitManager.init.
     */
    private fun onStoreKitFailure() {
        if (!wasRetry) {
            viewModelScope.launch(Dispatchers.IO) {
                storekitManager.init()
            }
            wasRetry = true
        }
    }

    /**
     * The packages reach the view state through postEvent and onEventTriggered rather than through
     * a direct setState call.
     */
    private fun onStoreReady(event: StorekitEvent.Initialized) {
        postEvent(
            SubscriptionEvent.UpdateQ(
                event.storekitState.introSubscriptionPackages,
                event.storekitState.subscriptionPackages
            )
        )
    }

    private fun updatePurchaseTrackingDTO(purchaseTrackingDTO: PurchaseTrackingDTO) {
        storekitManager.updateTrackingDTO(purchaseTrackingDTO)
    }

    /**
     * Passes the flag to setPremium on IO without changing this view model's own state.
     */
    fun updateDebugPremium(updatePremium: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            storekitManager.setPremium(updatePremium)
        }
    }
}
