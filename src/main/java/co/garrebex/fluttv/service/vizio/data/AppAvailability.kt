/*
 * Gson model for one availability asset entry, matched by id to find launch payloads.
 */
package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppAvailability(
    @SerializedName("chipsets")
    val chipsets: Chipsets,
    @SerializedName("id")
    val id: String
)
