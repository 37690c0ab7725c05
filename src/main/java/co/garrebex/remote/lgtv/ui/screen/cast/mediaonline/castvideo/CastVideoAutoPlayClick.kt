package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import o0.v3_2

internal class CastVideoAutoPlayClick(
    private val videoOnlineViewModel: CastVideoViewModel,
    private val viewState: v3_2<CastVideoState>
) : Function0<Unit> {
    /**
     * Sends the negation of the current flag, so repeated taps toggle; it relies on viewState
     * being current at tap time.
     */
    override fun invoke() {
        videoOnlineViewModel.postAction(CastVideoAction.AutoPlayAction(!viewState.value.isAutoPlay))
    }
}
