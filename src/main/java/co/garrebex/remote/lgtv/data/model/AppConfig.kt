/*
 * Nullable cast flag, which Gson reads from the JSON key enable_cast.
 */
package co.garrebex.remote.lgtv.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class AppConfig(
    @SerializedName("enable_cast") @Expose val enableCast: Boolean?
)
