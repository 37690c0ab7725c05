/*
 * Serializable subscription argument; omitted fields fall back to "HOME" and "USER_ACTION" when
 * decoded or constructed.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.data

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionArg(
    val screenName: String = "HOME",
    val sourceName: String = "USER_ACTION",
)
