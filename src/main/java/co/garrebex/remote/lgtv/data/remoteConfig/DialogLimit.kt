/*
 * Decodes a JSON object describing a dialog's background, title, button texts and a step count,
 * through SerialName key mappings.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is absent.
 */
@Serializable
data class DialogLimit(
    @SerialName("background_url")
    val backgroundUrl: String,
    @SerialName("description_text_button")
    val descriptionTextButton: String,
    val title: String,
    @SerialName("title_text_button")
    val titleTextButton: String,
    @SerialName("steps_show_dialog")
    val stepsShowDialog: Int,
)
