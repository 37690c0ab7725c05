/*
 * Body of the app launch call, which nests the payload under VALUE.
 */
package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppVizioRequest(
    @SerializedName("VALUE")
    val appValue: AppValue
)
