/*
 * Sealed set of requests the subscription view model accepts: setup with a Context, a data-less
 * restore, and a purchase or plan change, each carrying the chosen SubscriptionPackage and an
 * Activity.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel

import android.app.Activity
import android.content.Context

import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage

sealed class SubscriptionAction {
    data class Init(val context: Context) : SubscriptionAction()

    /**
     * A single object serves every restore request.
     */
    data object Restore : SubscriptionAction()

    data class Purchase(val subscriptionPackage: SubscriptionPackage, val activity: Activity) :
        SubscriptionAction()

    data class ChangePurchase(val subscriptionPackage: SubscriptionPackage, val activity: Activity) :
        SubscriptionAction()
}
