/*
 * Decodes two non-null string lists, subscriptions and iaps, from remote config.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.Serializable

@Serializable
data class RemoteSubscriptionProducts(
    val subscriptions: List<String>,
    val iaps: List<String>
)
