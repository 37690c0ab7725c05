/*
 * Holds one optional string per named event (ad requests, impressions and revenue, purchase steps,
 * restore results) and turns the set into a map. The class can be read from JSON by Gson or
 * kotlinx.serialization, and the extension then keeps only the entries that have a value.
 */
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

/**
 * Builds a map using the same key strings as the serialized names, then drops every null entry.
 * Afterwards the cast from a map of nullable strings to Map<String, Any> holds. For example, if
 * only purchase_start is "x1" and everything else is null, the result is {purchase_start=x1}; if
 * every value is null, the result is empty.
 */
fun AdjustToken.asToMap(): Map<String, Any> {
    // mapOf and filterValues both keep insertion order, so callers iterate the kept keys in the
    // order listed here.
    return mapOf(
        "ad_interstitial_impression" to ad_interstitial_impression,
        "restore_success" to restore_success,
        "ad_open_impression" to ad_open_impression,
        "ad_banner_request" to ad_banner_request,
        "ad_interstitial_revenue" to ad_interstitial_revenue,
        "ad_native_impression" to ad_native_impression,
        "ad_rewarded_request" to ad_rewarded_request,
        "ad_did_earn_reward" to ad_did_earn_reward,
        "ad_native_revenue" to ad_native_revenue,
        "ad_open_request" to ad_open_request,
        "purchase_fail" to purchase_fail,
        "purchase_success_onetime" to purchase_success_onetime,
        "ad_native_request" to ad_native_request,
        "ad_interstitial_request" to ad_interstitial_request,
        "purchase_start" to purchase_start,
        "ad_open_revenue" to ad_open_revenue,
        "purchase_success_total" to purchase_success_total,
        "ad_rewarded_revenue" to ad_rewarded_revenue,
        "purchase_cancel" to purchase_cancel,
        "restore_failed" to restore_failed,
        "ad_banner_revenue" to ad_banner_revenue,
        "ad_rewarded_impression" to ad_rewarded_impression,
        "ad_banner_impression" to ad_banner_impression
    ).filterValues { it != null } as Map<String, Any>
}
