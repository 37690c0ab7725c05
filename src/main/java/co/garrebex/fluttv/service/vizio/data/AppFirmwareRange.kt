/*
 * Maps a JSON record pairing an app type payload with firmware bounds, whose JSON type is left
 * open by the Any type.
 */
package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppFirmwareRange(
    @SerializedName("app_type_payload")
    val appTypePayload: String,

    @SerializedName("firmwareMaximum")
    val firmwareMaximum: Any,

    @SerializedName("firmwareMinimum")
    val firmwareMinimum: Any
) {
    /**
     * Printed form starts with X( rather than the class name.
     */
    override fun toString(): String {
        return "X(appTypePayload=$appTypePayload, firmwareMaximum=$firmwareMaximum, firmwareMinimum=$firmwareMinimum)"
    }
}
