/*
 * Launch target parsed from an availability payload; the manager nests it under VALUE when
 * launching an app.
 */
package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppValue(
    @SerializedName("APP_ID")
    val appId: String,
    @SerializedName("MESSAGE")
    val message: String = "None",
    @SerializedName("NAME_SPACE")
    val nameSpace: Int
)
