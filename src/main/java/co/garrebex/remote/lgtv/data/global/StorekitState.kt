package co.garrebex.remote.lgtv.data.global

import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage

/**
 * Represents the current Storekit state: premium status, available
 * packages and the purchase, if any.
 *
 * @property isPremium Whether the user is premium.
 * @property introSubscriptionPackages Intro subscription packages.
 * @property subscriptionPackages Subscription packages.
 * @property purchased The purchased [PassPurchase], if any.
 */
data class StorekitState(
    val isPremium: Boolean,
    val introSubscriptionPackages: List<SubscriptionPackage>,
    val subscriptionPackages: List<SubscriptionPackage>,
    val purchased: PassPurchase?
)
