/*
 * Sealed set of updates for the subscription screen, one for benefit content and one for package
 * lists.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel

import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage
import co.garrebex.remote.lgtv.ui.screen.subscription.data.SubscriptionInfo

sealed class SubscriptionEvent {
    data class UpdateBenefit(
        val listBenefit: List<SubscriptionInfo>,
        val isNotFirstOpen: Boolean,
        val listBenefitOffer: List<String>
    ) :
        SubscriptionEvent()
    /**
     * Delivers both package lists in one event, matching SubscriptionState's two list fields.
     */
    data class UpdateQ(
        val introSubPackages: List<SubscriptionPackage>,
        val subPackages: List<SubscriptionPackage>
    ) :
        SubscriptionEvent()
}
