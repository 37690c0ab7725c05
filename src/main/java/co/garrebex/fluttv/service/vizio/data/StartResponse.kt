/*
 * Parses a JSON reply into its ITEM and STATUS parts via Gson.
 */
package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartResponse(
    @SerializedName("ITEM")
    val iTEM: ITEM,
    @SerializedName("STATUS")
    val sTATUS: STATUS
)
