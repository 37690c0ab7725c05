/*
 * Plain holder pairing an integer icon value with its description text.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.data

class SubscriptionInfo (
    val icon: Int,
    val description: String
)
