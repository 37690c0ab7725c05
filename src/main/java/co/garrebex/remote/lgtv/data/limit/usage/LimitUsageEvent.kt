/*
 * Events that set the cast or remote limit flag, or clear both through UpdatePremium.
 */
package co.garrebex.remote.lgtv.data.limit.usage

sealed class LimitUsageEvent {
    data class CastPress(val isLimit: Boolean): LimitUsageEvent()
    data class RemotePress(val isLimit: Boolean): LimitUsageEvent()
    data class UpdatePremium(val isPremium: Boolean): LimitUsageEvent()
}
