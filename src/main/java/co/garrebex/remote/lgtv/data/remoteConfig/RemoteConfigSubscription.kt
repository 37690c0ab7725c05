package co.garrebex.remote.lgtv.data.remoteConfig

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One package of the subscription_items and intro_subscription_items lists: it names a store
 * product and says how the paywall shows it. name, subName and trialText are keys of the
 * multi_language texts.
 */
@Keep
@Serializable
data class RemoteConfigSubscription(
    val id: String = "",
    val productId: String = "",
    val name: String? = null,
    val subName: String? = null,
    val discount: Int = 0,
    val dayTrial: Int? = null,
    val trialText: String? = null,
    val order: Int = 0,
    val isActive: Boolean? = null,
    val isHighlighted: Boolean = false
)
