package co.garrebex.remote.lgtv.data.limit.ad

/**
 * Sent to the view model once per press that counts toward an interstitial.
 */
sealed class LimitAdAction {
    /**
     * Each object has its own stored count and its own limit.
     */
    data object CastPressed : LimitAdAction()
    data object BottomBarPressed : LimitAdAction()
    data object RemotePressed : LimitAdAction()
}
