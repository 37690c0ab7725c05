/*
 * Fills a lazy staggered grid with one video item per entry in the state's video list. Each item's
 * cast callback goes one of two ways. If casting is not limited, it records a cast press with the
 * usage view model and then asks the video view model to show the cast sheet for that media. If
 * casting is limited, it opens the subscription screen instead.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.navigation.ScreenName

internal class CastVideoGridContent(
    private val viewState: State<CastVideoState>,
    private val limitCast: MutableState<Boolean>,
    private val navController: NavController,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val videoOnlineViewModel: CastVideoViewModel
) : (LazyStaggeredGridScope) -> Unit {
    override fun invoke(p1: LazyStaggeredGridScope) {
        // Items are keyed by their position as a string, so keys are unique within the list but
        // follow index rather than media identity.
        p1.items(viewState.value.listVideo.size, key = { index ->
            index.toString()
        }) { index ->

            val media = viewState.value.listVideo[index]
            // The current media is passed alongside each item, presumably so the item can mark
            // itself when it matches.
            ItemVideoInfo(viewState.value.mediaCurrent, media, onCastMedia = {
                if (!limitCast.value) {
                    // The usage press is posted before the cast request, so every cast is counted
                    // first.
                    limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                    // The index travels with the media, so the view model knows the list position
                    // being cast.
                    videoOnlineViewModel.postAction(
                        CastVideoAction.ShowCastMedia(
                            true,
                            media,
                            index
                        )
                    )
                } else {
                    // When limitCast is true, no usage is recorded and nothing is cast.
                    navController.navigate(ScreenName.SubscriptionScreen.route)
                }
            })
        }
    }

}
