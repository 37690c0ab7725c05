/*
 * Selects which discovery event AnalyticHelper.eventDiscover sends and which of its optional
 * arguments it requires.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

enum class DiscoverEventType {
    StartDiscover,
    StartConnectDevice
}
