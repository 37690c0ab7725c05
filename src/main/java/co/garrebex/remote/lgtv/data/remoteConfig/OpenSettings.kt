/*
 * Carries two nullable flags decoded from JSON keys resume_app and launch_app; missing keys leave
 * null.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OpenSettings(
    @SerialName("resume_app")
    val background : Boolean? = null,
    @SerialName("launch_app")
    val launchApp : Boolean? = null,
)
