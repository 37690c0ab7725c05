/*
 * Defines tracking event names as compile-time constants, grouped by ad format. Each group has
 * request, impression, click and revenue names, and AdType's getters pick from them by format.
 */
package co.garrebex.mladkit_core.model

class AdTrackingEvent {
    companion object {
        /**
         * Because these are const vals, their values are inlined where they are used, so changing
         * a string means recompiling the code that reads it.
         */
        const val adBannerRequestEvent = "ad_banner_request"
        const val adBannerImpression = "ad_banner_impression"
        const val adBannerClick = "ad_banner_click"
        const val adBannerRevenue = "ad_banner_revenue"

        const val adInterstitialRequestEvent = "ad_interstitial_request"
        const val adInterstitialImpression = "ad_interstitial_impression"
        const val adInterstitialClick = "ad_interstitial_click"
        const val adInterstitialRevenue = "ad_interstitial_revenue"

        const val adNativeRequestEvent = "ad_native_request"
        const val adNativeImpression = "ad_native_impression"
        const val adNativeClick = "ad_native_click"
        const val adNativeRevenue = "ad_native_revenue"

        const val adOpenRequestEvent = "ad_open_request"
        const val adOpenImpression = "ad_open_impression"
        const val adOpenClick = "ad_open_click"
        const val adOpenRevenue = "ad_open_revenue"


        const val adRewardedRequestEvent = "ad_rewarded_request"
        const val adRewardedImpressionEvent = "ad_rewarded_impression"
        const val adRewardedClick = "ad_rewarded_click"
        /**
         * Only the rewarded group has this extra name, and no AdType getter returns it.
         */
        const val adDidEarnRewardEvent = "ad_did_earn_reward"
        const val adRewardedRevenue = "ad_rewarded_revenue"
    }
}
