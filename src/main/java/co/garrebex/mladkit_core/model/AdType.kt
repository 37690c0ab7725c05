/*
 * Lists the ad formats, each with a string value equal to its constant's name, and maps each
 * format to its request, impression, click and revenue event names in AdTrackingEvent. Every
 * getter is an exhaustive when over the enum, so adding a format fails to compile until each
 * getter gets a branch for it.
 */
package co.garrebex.mladkit_core.model

enum class AdType(val value: String) {
    BannerAd("BannerAd"),
    InterstitialAd("InterstitialAd"),
    NativeAd("NativeAd"),
    AppOpenAd("AppOpenAd"),
    RewardAd("RewardAd");

    /**
     * For example, InterstitialAd.eventAdRequest yields "ad_interstitial_request".
     */
    val eventAdRequest: String
        get() {
            return when (this) {
                BannerAd -> AdTrackingEvent.adBannerRequestEvent
                InterstitialAd -> AdTrackingEvent.adInterstitialRequestEvent
                AppOpenAd -> AdTrackingEvent.adOpenRequestEvent
                RewardAd -> AdTrackingEvent.adRewardedRequestEvent
                NativeAd -> AdTrackingEvent.adNativeRequestEvent
            }
        }

    /**
     * AppOpenAd uses the "ad_open" prefix in all four getters.
     */
    val eventAdImpression: String
        get() {
            return when (this) {
                BannerAd -> AdTrackingEvent.adBannerImpression
                InterstitialAd -> AdTrackingEvent.adInterstitialImpression
                AppOpenAd -> AdTrackingEvent.adOpenImpression
                RewardAd -> AdTrackingEvent.adRewardedImpressionEvent
                NativeAd -> AdTrackingEvent.adNativeImpression
            }
        }

    val eventAdClick: String
        get() {
            return when (this) {
                BannerAd -> AdTrackingEvent.adBannerClick
                InterstitialAd -> AdTrackingEvent.adInterstitialClick
                AppOpenAd -> AdTrackingEvent.adOpenClick
                RewardAd -> AdTrackingEvent.adRewardedClick
                NativeAd -> AdTrackingEvent.adNativeClick
            }
        }

    /**
     * RewardAd maps to "ad_rewarded_revenue". The reward-earned event has no getter here.
     */
    val eventAdRevenue: String
        get() {
            return when (this) {
                BannerAd -> AdTrackingEvent.adBannerRevenue
                InterstitialAd -> AdTrackingEvent.adInterstitialRevenue
                AppOpenAd -> AdTrackingEvent.adOpenRevenue
                RewardAd -> AdTrackingEvent.adRewardedRevenue
                NativeAd -> AdTrackingEvent.adNativeRevenue
            }
        }
}
