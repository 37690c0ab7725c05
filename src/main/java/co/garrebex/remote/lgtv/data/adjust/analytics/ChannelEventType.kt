/*
 * Selects the channel event in AnalyticHelper.eventChannel, and with it which arguments must be
 * present.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

enum class ChannelEventType {
    SellectItem,
    NotFound,
    AddFavourite
}
