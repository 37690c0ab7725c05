/*
 * Counts cast and remote presses by non-premium users against limits from RemoteConfigService,
 * keeping the session and day counters in SharePreferenceService, and raises a LimitUsageState
 * flag once a limit is reached. On creation initData loads the limits and may flag a date limit
 * already met; processAction counts each press, and onEventTriggered turns each event into a state
 * copy.
 */
package co.garrebex.remote.lgtv.data.limit.usage

import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.data.adjust.analytics.RemoteEventType
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LimitUsageViewModel @Inject constructor(
    private val localStorage: SharePreferenceService
): BaseViewModel<LimitUsageState, LimitUsageEvent, LimitUsageAction>() {
    /**
     * A value of 0 switches counting off, since processAction needs both limits of a kind above 0.
     */
    private var limitCastDate = 0
    private var limitCastSession = 0
    private var limitRemoteDate = 0
    private var limitRemoteSession = 0

    init {
        initData()
    }

    private fun initData(){
        val limitUsage = RemoteConfigService.limitUsage
        limitCastSession = (limitUsage.limitCastSession ?: 0)
        limitRemoteSession = (limitUsage.limitRemoteSession ?: 0)
        limitCastDate = (limitUsage.limitCastDate ?: 0)
        limitRemoteDate = (limitUsage.limitRemoteDate ?: 0)

        val limitCastSessionPref = localStorage.getCountDayLimitCast
        val limitRemoteSessionPref = localStorage.getCountDayLimitRemote

        // The range check holds only for a positive date limit no larger than the stored day
        // count: with limit 5, a count of 5 flags, while a count of 4 or a limit of 0 does not.
        if (limitCastDate in 1..limitCastSessionPref){
            postEvent(LimitUsageEvent.CastPress(true))
        }

        if (limitRemoteDate in 1..limitRemoteSessionPref){
            postEvent(LimitUsageEvent.RemotePress(true))
        }
    }

    override fun initState(): LimitUsageState {
        return LimitUsageState()
    }

    /**
     * UpdatePremium clears both flags whatever its value.
     */
    override fun onEventTriggered(event: LimitUsageEvent) {
        when(event) {
            is LimitUsageEvent.CastPress -> setState(viewState.value.copy(isLimitCast = event.isLimit))
            is LimitUsageEvent.RemotePress -> setState(viewState.value.copy(isLimitRemote = event.isLimit))
            is LimitUsageEvent.UpdatePremium -> setState(viewState.value.copy(isLimitCast = false, isLimitRemote = false))
        }
    }

    override fun processAction(action: LimitUsageAction) {
        // Premium users are never counted; each of their actions only clears both flags.
        if (!localStorage.isPremium) {
            when (action) {
                LimitUsageAction.CastPress -> {
                    // If either limit is 0 nothing is counted or flagged.
                    if (limitCastSession > 0 && limitCastDate > 0) {
                        val countSessionLimitCast = localStorage.getCountSessionLimitCast
                        val countDayLimitCast = localStorage.getCountDayLimitCast
                        // Counters are saved incremented, but the checks below use the values read
                        // before this press, so with a session limit of 3 the flag comes on at the
                        // fourth press.
                        localStorage.setCountSessionLimitCast(countSessionLimitCast + 1)
                        localStorage.setCountDayLimitCast(countDayLimitCast + 1)

                        // The session limit is checked first; either limit posts the same event.
                        if (countSessionLimitCast >= limitCastSession) {
                            postEvent(LimitUsageEvent.CastPress(true))
                        } else if (countDayLimitCast >= limitCastDate) {
                            postEvent(LimitUsageEvent.CastPress(true))
                        }
                    }
                }

                LimitUsageAction.RemotePress -> {
                    // Reported for every non-premium press, even when limits are off.
                    AnalyticHelper.eventRemote(RemoteEventType.RemoteClick)
                    if (limitRemoteSession > 0 && limitRemoteDate > 0) {
                        val countSessionLimitRemote = localStorage.getCountSessionLimitRemote
                        val countDayLimitRemote = localStorage.getCountDayLimitRemote
                        localStorage.setCountSessionLimitRemote(countSessionLimitRemote + 1)
                        localStorage.setCountDayLimitRemote(countDayLimitRemote + 1)
                        // Same order as for cast: session counter first, then day counter.
                        if (countSessionLimitRemote >= limitRemoteSession) {
                            postEvent(LimitUsageEvent.RemotePress(true))
                        } else if (countDayLimitRemote >= limitRemoteDate) {
                            postEvent(LimitUsageEvent.RemotePress(true))
                        }
                    }
                }
            }
        } else {
            postEvent(LimitUsageEvent.UpdatePremium(true))
        }
    }
}
