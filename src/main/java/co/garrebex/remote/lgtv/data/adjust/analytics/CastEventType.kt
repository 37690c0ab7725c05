/*
 * Selects the cast event in AnalyticHelper.eventCast: mirroring has its own event, while the
 * others share cast_choose_type.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

enum class CastEventType {
    ScreenMirroring,
    Photo,
    Video,
    Music,
    Browser,
    OnlineImage,
    IpTV
}
