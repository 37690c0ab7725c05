/*
 * Decodes a JSON object of two feature flags and two optional ids, mapping snake_case keys onto
 * the properties through SerialName.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys default both flags to true and both ids to null.
 */
@Serializable
data class AnymindSuggestion(
    @SerialName("new_remote")
    val enableNewRemote: Boolean = true,
    @SerialName("new_channel")
    val enableNewChannel: Boolean = true,
    @SerialName("bigo_developer_id")
    val bigoDeveloperId: String? = null,
    @SerialName("smaato_publisher_id")
    val smaatoPublisherId: String? = null,
)
