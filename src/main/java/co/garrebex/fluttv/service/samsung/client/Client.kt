/*
 * Serializable record of one connected client and whether it is the host.
 */
package co.garrebex.fluttv.service.samsung.client

import kotlinx.serialization.Serializable

@Serializable
data class Client(
    val attributes: Attributes,
    val connectTime: Long,
    val deviceName: String,
    val id: String,
    val isHost: Boolean
)
