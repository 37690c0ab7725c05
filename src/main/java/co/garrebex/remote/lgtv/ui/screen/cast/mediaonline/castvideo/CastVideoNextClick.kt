package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.navigation.ScreenName

import o0.v1_2

import r4.k_2

internal class CastVideoNextClick(
    private val limitCast: v1_2<Boolean>,
    private val navController: k_2,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val videoOnlineViewModel: CastVideoViewModel
) : Function0<Unit> {
    /**
     * When limitCast is set, the user goes to the subscription screen and no media action is
     * posted.
     */
    override fun invoke() {
        if (!limitCast.value) {
            // The usage press is posted before NextMedia, so each allowed skip counts against the
            // limit.
            limitUsageViewModel.postAction(LimitUsageAction.CastPress)
            videoOnlineViewModel.postAction(CastVideoAction.NextMedia)
        } else {
            navController.l(ScreenName.SubscriptionScreen.route)
        }
    }
}
