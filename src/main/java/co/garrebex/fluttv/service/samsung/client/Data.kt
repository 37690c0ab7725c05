/*
 * Serializable payload holding a list of clients and an id.
 */
package co.garrebex.fluttv.service.samsung.client

import kotlinx.serialization.Serializable

@Serializable data class Data(val clients: List<Client>, val id: String)
