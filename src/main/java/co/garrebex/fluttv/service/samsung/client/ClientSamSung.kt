/*
 * Serializable message pairing an event name with its client data.
 */
package co.garrebex.fluttv.service.samsung.client

import kotlinx.serialization.Serializable

@Serializable data class ClientSamSung(val data: Data, val event: String)
