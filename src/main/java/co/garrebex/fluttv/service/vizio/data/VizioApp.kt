/*
 * Maps one JSON app entry: its id, name, country list and mobile info, the last supplying the icon
 * URL for conversions.
 */
package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VizioApp(
    @SerializedName("country")
    val country: List<String>,
    @SerializedName("id")
    val id: String,
    @SerializedName("mobileAppInfo")
    val mobileAppInfo: MobileAppInfo,
    @SerializedName("name")
    val name: String
)
