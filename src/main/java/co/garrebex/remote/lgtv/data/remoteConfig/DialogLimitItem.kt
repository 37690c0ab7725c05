/*
 * Decodes a JSON item; under default Json settings each key must appear, though its value may be
 * null.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DialogLimitItem(
    @SerialName("id")
    val id: String?,
    val productId: String?,
    val isActive: Boolean?,
)
