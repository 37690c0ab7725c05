/*
 * Serializable client attributes: a required name and an optional token defaulting to null.
 */
package co.garrebex.fluttv.service.samsung.client

import kotlinx.serialization.Serializable

@Serializable data class Attributes(val name: String, val token: String? = null)
