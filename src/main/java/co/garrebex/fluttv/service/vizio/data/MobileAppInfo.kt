package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson model of app listing metadata. Each field maps to one JSON key, and featured_sort is read
 * as an integer.
 */
@Keep
data class MobileAppInfo(
    @SerializedName("app_icon_image_url")
    val appIconImageUrl: String,
    @SerializedName("createDate")
    val createDate: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("featured_sort")
    val featuredSort: Int
)
