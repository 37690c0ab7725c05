package co.garrebex.remote.lgtv.data.limit.ad

/**
 * Events that set the limit flag; UpdatePremium clears it, whatever its value.
 */
sealed class LimitAdEvent {
    /**
     * Sets the state's flag to exactly the value given.
     */
    data class ShowAds(val isLimit: Boolean) : LimitAdEvent()
    data class UpdatePremium(val isPremium: Boolean) : LimitAdEvent()
}
