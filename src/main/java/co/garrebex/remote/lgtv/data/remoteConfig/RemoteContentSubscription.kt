/*
 * Holds subscription content decoded from remote config using kotlinx.serialization.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only subscription is nullable; SerialName maps the snake_case JSON keys.
 */
@Serializable
data class RemoteContentSubscription(
    val subscription: String?,
    @SerialName("intro_subscription")
    val introSubscription: RemoteContentIntroSubs,
    @SerialName("subscription_video")
    val subscriptionVideo: String
)
