package co.garrebex.remote.lgtv.data.global

import com.android.billingclient.api.Purchase

/**
 * Events of the Storekit purchasing flow.
 */
sealed class StorekitEvent {

    /** Storekit is initializing. */
    data object Initializing : StorekitEvent()

    /** Storekit has initialized with the given state. */
    data class Initialized(
        val storekitState: StorekitState
    ) : StorekitEvent()

    /** A Storekit operation failed. */
    data object Failed : StorekitEvent()

    /** The purchase was cancelled. */
    data object CancelPurchase : StorekitEvent()

    /** A purchase was completed. */
    data class Purchased(
        val purchase: Purchase
    ) : StorekitEvent()

}
