/*
 * Whether the cast or remote limit is reached; both start false.
 */
package co.garrebex.remote.lgtv.data.limit.usage

data class LimitUsageState(
    val isLimitCast: Boolean = false,
    val isLimitRemote: Boolean = false
)
