/*
 * Next-media click handler gated by the cast limit. When allowed, it counts a cast press and then
 * requests the next media. When limited, it navigates to the subscription screen instead.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.navigation.ScreenName

internal class CastVideoNextClick(
    private val limitCast: MutableState<Boolean>,
    private val navController: NavController,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val videoOnlineViewModel: CastVideoViewModel
) : Function0<Unit> {
    override fun invoke() {
        // limitCast is read at click time, so a change after construction still applies.
        if (!limitCast.value) {
            limitUsageViewModel.postAction(LimitUsageAction.CastPress)
            videoOnlineViewModel.postAction(CastVideoAction.NextMedia)
        } else {
            navController.navigate(ScreenName.SubscriptionScreen.route)
        }
    }
}
