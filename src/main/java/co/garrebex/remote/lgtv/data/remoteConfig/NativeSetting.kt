/*
 * Holds one optional JSON-decoded flag, discover_screen, null when the key is absent.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NativeSetting(
    @SerialName("discover_screen") val discoverScreen: Boolean? = null,
)
