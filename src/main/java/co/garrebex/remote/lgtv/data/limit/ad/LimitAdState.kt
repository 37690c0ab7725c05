package co.garrebex.remote.lgtv.data.limit.ad

/**
 * isLimit is true from the press that reaches a limit until its interstitial has closed.
 */
data class LimitAdState(
    val isLimit: Boolean = false
)
