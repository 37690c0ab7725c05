/*
 * Gson-mapped Sony app entry, whose field names @Keep and @SerializedName hold stable under
 * shrinking.
 */
package co.garrebex.fluttv.service.sony.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SonyApp(
    @SerializedName("title") val title: String,
    @SerializedName("uri") val uri: String,
    @SerializedName("icon") val icon: String,
)
