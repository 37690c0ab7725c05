/*
 * Maps the "*" key to firmware ranges; the manager reads only the first.
 */
package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Chipsets(
    @SerializedName("*")
    val x: List<AppFirmwareRange>
)
