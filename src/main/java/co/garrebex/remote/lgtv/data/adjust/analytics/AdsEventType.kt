/*
 * Selects which ad-related event AnalyticHelper.eventAds sends; each value maps to exactly one
 * event name.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

enum class AdsEventType {
    ShowSubscription,
    WatchAds,
}
