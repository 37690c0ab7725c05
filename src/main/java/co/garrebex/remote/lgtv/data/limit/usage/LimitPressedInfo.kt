/*
 * Serializable record of per-session and per-date limits for cast and remote, read from snake_case
 * keys; each field is nullable and defaults to 0.
 */
package co.garrebex.remote.lgtv.data.limit.usage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LimitPressedInfo(
    @SerialName("limit_cast_session")
    var limitCastSession: Int? = 0,
    @SerialName("limit_cast_date")
    var limitCastDate: Int? = 0,
    @SerialName("limit_remote_session")
    var limitRemoteSession: Int? = 0,
    @SerialName("limit_remote_date")
    var limitRemoteDate: Int? = 0
)
