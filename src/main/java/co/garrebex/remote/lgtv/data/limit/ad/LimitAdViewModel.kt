package co.garrebex.remote.lgtv.data.limit.ad

import androidx.lifecycle.viewModelScope
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.ads.showInterstitialAds
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LimitAdViewModel @Inject constructor(
    private val localStorage: SharePreferenceService
) : BaseViewModel<LimitAdState, LimitAdEvent, LimitAdAction>() {
    /**
     * Presses of each kind before an interstitial, read from remote config; 0 means none.
     */
    private var limitCast = 0
    /**
     * Each counter keeps its own limit; a count for one kind never triggers another kind.
     */
    private var limitBottomBar = 0
    private var limitRemote = 0

    init {
        initData()
    }

    private fun initData() {
        // Read once at construction, so a later remote config change applies only to new view
        // models.
        val limit = RemoteConfigService.limitShowInterstitial
        limitCast = limit.showAfter
        limitBottomBar = limit.showEvery
        limitRemote = limit.remoteAfter
    }

    override fun initState(): LimitAdState {
        return LimitAdState()
    }

    override fun onEventTriggered(event: LimitAdEvent) {
        when (event) {
            is LimitAdEvent.ShowAds -> setState(viewState.value.copy(isLimit = event.isLimit))
            is LimitAdEvent.UpdatePremium -> setState(viewState.value.copy(isLimit = false))
        }
    }

    override fun processAction(action: LimitAdAction) {
        // Premium users see no interstitials and are not counted.
        if (!localStorage.isPremium) {
            when (action) {
                LimitAdAction.CastPressed ->
                    countPress(localStorage.getCountLimitAdsCast, limitCast, localStorage::setCountLimitAdsCast)

                LimitAdAction.BottomBarPressed ->
                    countPress(localStorage.getCountLimitAdsBottomBar, limitBottomBar, localStorage::setCountLimitAdsBottomBar)

                LimitAdAction.RemotePressed ->
                    countPress(localStorage.getCountLimitAdsRemote, limitRemote, localStorage::setCountLimitAdsRemote)
            }
        } else {
            // Becoming premium clears a flag left from an interstitial.
            postEvent(LimitAdEvent.UpdatePremium(true))
        }
    }

    /**
     * The press that brings the count to its limit shows an interstitial, and the count starts
     * again from 0: with a limit of 5 the 5th, 10th, 15th... press shows one.
     */
    private fun countPress(countBefore: Int, limit: Int, saveCount: (Int) -> Unit) {
        // The stored count is read before this press and saved after it, so every press persists.
        val count = countBefore + 1
        // limit 0 never matches, and the count keeps growing. If a lowered limit drops below a
        // stored count, the next press shows an ad at once.
        if (limit in 1..count) {
            saveCount(0)
            showAds()
        } else {
            saveCount(count)
        }
    }

    /**
     * The flag is cleared once the interstitial has closed or failed to show.
     */
    private fun showAds() {
        // The flag is set before the ad loads, so presses meanwhile see the limit.
        postEvent(LimitAdEvent.ShowAds(true))
        viewModelScope.launch {
            showInterstitialAds {
                postEvent(LimitAdEvent.ShowAds(false))
            }
        }
    }
}
