/*
 * Backs the intro subscription screen by filling a benefit list from remote config, mirroring the
 * store manager's packages and purchase flag into view state, and starting purchases. The
 * constructor seeds state from the manager's current snapshot, then collects its event stream and
 * routes each event to a handler that copies fresh data into state. A Purchase action records
 * tracking data on the manager before buying, and a failure event re-initializes the store at most
 * once.
 */
package co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel

import co.garrebex.mlstorekit.model.StorePricingPhase
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.global.StorekitEvent
import co.garrebex.remote.lgtv.data.global.StorekitManager
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.ui.screen.subscription.data.SubscriptionArg

import com.google.android.gms.internal.ads.tp0

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import ls.a as Logger

import mk.h

class IntroSubsViewModel(
    private val storekitManager: StorekitManager
) : BaseViewModel<IntroSubscriptionState, IntroSubscriptionEvent, IntroSubscriptionAction>() {

    private var arg: SubscriptionArg? = null

    /**
     * Set after the first failure-triggered re-init, so later Failed events start no further
     * retries for this view model.
     */
    private var wasRetry = false

    val TAG = "IntroSubsViewModel"

    init {
        // Runs before the snapshot below; that setState copies the current state, so the benefit
        // list set here is kept.
        listBenefit()

        // Seeds the state from the manager's current value, so the screen has packages even if the
        // store was ready before this collector subscribed.
        setState(
            viewState.value.copy(
                subsPackages = storekitManager.storekitStateFlow.value.subscriptionPackages,
                introPackages = storekitManager.storekitStateFlow.value.introSubscriptionPackages,
                purchased = storekitManager.storekitStateFlow.value.purchased
            )
        )

        tp0.o(this).launch(Dispatchers.IO) {
            // collectLatest cancels the block for an earlier event when a new one arrives, but the
            // block only launches handling and returns, so handling is not cut short.
            storekitManager.storekitEventFlow.collectLatest { state ->
                Logger.f("SubscriptionViewModel")
                Logger.a("storekitEventFlow: state: $state")
                handleStorekitEvent(state)
            }
            // Reached only if the event flow completes, since collectLatest suspends until then.
            Logger.f("SubscriptionViewModel")
            Logger.a("storekitEventFlow: AAA")
        }

        Logger.f("SubscriptionViewModel")
        Logger.a("storekitEventFlow: BBB")
    }

    override fun initState(): IntroSubscriptionState {
        return IntroSubscriptionState()
    }

    override fun onEventTriggered(event: IntroSubscriptionEvent) {
        when (event) {
            is IntroSubscriptionEvent.UpdateBenefit -> setState(
                viewState.value.copy(
                    listBenefit = event.listBenefit
                )
            )
        }
    }

    override fun processAction(action: IntroSubscriptionAction) {
        when (action) {
            is IntroSubscriptionAction.CloseTopPressed -> {

            }

            is IntroSubscriptionAction.Purchase -> {
                tp0.o(this).launch(Dispatchers.IO) {
                    try {
                        // Only the first offer and its first pricing phase are read; if either is
                        // missing, price and currency go to tracking as null.
                        val pkg = action.subscriptionPackage.a
                        val offerDetails = pkg.subscriptionOfferDetails.firstOrNull()
                        val pricingPhase: StorePricingPhase? = offerDetails?.pricingPhases?.firstOrNull()
                        val screenName = arg?.screenName
                        val sourceName = arg?.sourceName

                        // With no argument set, screen and source default to HOME and LAUNCH_APP.
                        pk.a(
                            screenName = screenName ?: "HOME",
                            planName = sourceName ?: "LAUNCH_APP",
                            planPrice = pricingPhase?.priceAmountMicros,
                            currencyCode = pricingPhase?.priceCurrencyCode,
                            itemId = pkg.productId
                        ).also {
                            updatePurchaseTrackingDTO(it)
                        }

                        // Called after the tracking update, so the manager already holds this
                        // product's tracking data when the purchase starts.
                        storekitManager.makePurchase(
                            action.activity,
                            pkg.productId,
                            h.c ?: ""
                        )
                    } catch (e: Exception) {
                        // A failure while building tracking data or starting the purchase is
                        // printed and swallowed, leaving state unchanged.
                        e.printStackTrace()
                    }

                }
            }

        }
    }

    /**
     * Puts the intro title first, only if non-empty, then each description entry in order; title
     * "Pro" with description ["A","B"] gives ["Pro","A","B"].
     */
    private fun listBenefit() {
        try {
            val listBenefit = mutableListOf<String>()
            val contentSubscription = RemoteConfigService.contentSubscription
            val introSubs = contentSubscription.introSubscription

            introSubs.title?.let {
                if (it.isNotEmpty()) {
                    listBenefit.add(introSubs.title ?: "")
                }
            }

            introSubs.description?.let { benefits ->
                for (benefit in benefits) {
                    listBenefit.add(benefit)
                }
            }

            onEventTriggered(IntroSubscriptionEvent.UpdateBenefit(listBenefit))

        } catch (e: Exception) {
            // If reading remote config throws, the error is logged and the benefit list keeps its
            // previous value.
            Logger.f(TAG)
            Logger.a("get list benefit error: $e")
        }

    }

    private fun onUserCancelled() {
    }

    /**
     * Ignores the event payload and rereads the purchase flag from the manager's current state.
     */
    private fun onPurchaseSuccess(purchased: StorekitEvent.Purchased) {
        setState(
            viewState.value.copy(
                purchased = storekitManager.storekitStateFlow.value.purchased
            )
        )

    }

    /**
     * Takes both package lists from the event's state and leaves the purchase flag untouched.
     */
    private fun onStoreReady(initialized: StorekitEvent.Initialized) {
        val state = viewState.value
        val introPackages = initialized.storekitState.introSubscriptionPackages
        setState(
            state.copy(
                subsPackages = initialized.storekitState.subscriptionPackages,
                introPackages = introPackages
            )
        )
    }

    private fun onStoreKitFailure() {
        // Re-initializes the store once after the first failure
        if (!wasRetry) {
            tp0.o(this).launch(Dispatchers.IO) {
                storekitManager.init()
            }
            wasRetry = true
        }
    }

    /**
     * Each event is handled in its own IO coroutine; Initializing changes nothing.
     */
    private fun handleStorekitEvent(state: StorekitEvent) {
        tp0.o(this).launch(Dispatchers.IO) {
            when (state) {
                is StorekitEvent.Initializing -> {

                }

                is StorekitEvent.Initialized -> onStoreReady(state)

                is StorekitEvent.Purchased -> onPurchaseSuccess(state)

                is StorekitEvent.CancelPurchase -> onUserCancelled()

                is StorekitEvent.Failed -> onStoreKitFailure()

            }
        }
    }

    private fun updatePurchaseTrackingDTO(dto: pk.a) {
        storekitManager.updateTrackingDTO(dto)
    }

}
