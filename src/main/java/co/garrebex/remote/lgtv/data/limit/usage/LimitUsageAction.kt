/*
 * The two kinds of press that processAction counts against limits.
 */
package co.garrebex.remote.lgtv.data.limit.usage

sealed class LimitUsageAction {
    data object CastPress: LimitUsageAction()
    data object RemotePress: LimitUsageAction()
}
