/*
 * Decodes two nullable bottom-tab flags whose property names match the JSON keys.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.Serializable

@Serializable
data class RemotePremiumBottomTab(
    val bottom_tab_cast: Boolean?,
    val bottom_tab_channel: Boolean?
)
