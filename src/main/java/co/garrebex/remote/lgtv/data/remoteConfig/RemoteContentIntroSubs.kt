package co.garrebex.remote.lgtv.data.remoteConfig

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The intro_subscription part of subscription_contents: keys of the multi_language texts.
 */
@Keep
@Serializable
data class RemoteContentIntroSubs(
    val title: String?,
    val description: String?
)
