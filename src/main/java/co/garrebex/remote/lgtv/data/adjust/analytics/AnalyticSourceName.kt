/*
 * Holds two string constants, USER_ACTION and LAUNCH_APP, used as analytics source labels.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

object AnalyticSourceName {
    const val UserAction = "USER_ACTION"
    const val LAUNCH_APP = "LAUNCH_APP"
}
