package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import c0.n0_2

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.navigation.ScreenName

import o0.v1_2
import o0.v3_2

import r4.k_2

internal class CastVideoGridContent(
    private val viewState: v3_2<CastVideoState>,
    private val limitCast: v1_2<Boolean>,
    private val navController: k_2,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val videoOnlineViewModel: CastVideoViewModel
) : (n0_2) -> Unit {
    override fun invoke(p1: n0_2) {
        // Items are keyed by position, so reordering the list reuses state by index rather than by
        // media.
        p1.b(viewState.value.listVideo.size, { index ->
            index.toString()
        }) { index ->

            val media = viewState.value.listVideo[index]
            // The current media is passed so the item can show which entry is playing.
            ItemVideoInfo(viewState.value.mediaCurrent, media, onClickPlay = {
                if (!limitCast.value) {
                    // The usage press is posted before the cast request, matching the next-button
                    // order.
                    limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                    videoOnlineViewModel.postAction(
                        CastVideoAction.ShowCastMedia(
                            true,
                            media,
                            index
                        )
                    )
                } else {
                    // A limited user is sent to subscriptions instead of casting.
                    navController.l(ScreenName.SubscriptionScreen.route)
                }
            })
        }
    }

}
