/*
 * Click handler that flips autoplay by posting the opposite of the current state's flag to the
 * view model.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.runtime.State

internal class CastVideoAutoPlayClick(
    private val videoOnlineViewModel: CastVideoViewModel,
    private val viewState: State<CastVideoState>
) : Function0<Unit> {
    override fun invoke() {
        // The state is read at click time, so a true flag posts AutoPlayAction(false).
        videoOnlineViewModel.postAction(CastVideoAction.AutoPlayAction(!viewState.value.isAutoPlay))
    }
}
