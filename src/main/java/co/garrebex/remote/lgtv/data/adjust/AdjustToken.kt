package co.garrebex.remote.lgtv.data.adjust

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AdjustToken(
    @Expose
    @SerializedName("ad_interstitial_impression")
    val ad_interstitial_impression: String?,
    @Expose
    @SerializedName("restore_success")
    val restore_success: String?,
    @Expose
    @SerializedName("ad_open_impression")
    val ad_open_impression: String?,
    @Expose
    @SerializedName("ad_banner_request")
    val ad_banner_request: String?,
    @Expose
    @SerializedName("ad_interstitial_revenue")
    val ad_interstitial_revenue: String?,
    @Expose
    @SerializedName("ad_native_impression")
    val ad_native_impression: String?,
    @Expose
    @SerializedName("ad_rewarded_request")
    val ad_rewarded_request: String?,
    @Expose
    @SerializedName("ad_did_earn_reward")
    val ad_did_earn_reward: String?,
    @Expose
    @SerializedName("ad_native_revenue")
    val ad_native_revenue: String?,
    @Expose
    @SerializedName("ad_open_request")
    val ad_open_request: String?,
    @Expose
    @SerializedName("purchase_fail")
    val purchase_fail: String?,
    @Expose
    @SerializedName("purchase_success_onetime")
    val purchase_success_onetime: String?,
    @Expose
    @SerializedName("ad_native_request")
    val ad_native_request: String?,
    @Expose
    @SerializedName("ad_interstitial_request")
    val ad_interstitial_request: String?,
    @Expose
    @SerializedName("purchase_start")
    val purchase_start: String?,
    @Expose
    @SerializedName("ad_open_revenue")
    val ad_open_revenue: String?,
    @Expose
    @SerializedName("purchase_success_total")
    val purchase_success_total: String?,
    @Expose
    @SerializedName("ad_rewarded_revenue")
    val ad_rewarded_revenue: String?,
    @Expose
    @SerializedName("purchase_cancel")
    val purchase_cancel: String?,
    @Expose
    @SerializedName("restore_failed")
    val restore_failed: String?,
    @Expose
    @SerializedName("ad_banner_revenue")
    val ad_banner_revenue: String?,
    @Expose
    @SerializedName("ad_rewarded_impression")
    val ad_rewarded_impression: String?,
    @Expose
    @SerializedName("ad_banner_impression")
    val ad_banner_impression: String?
)
