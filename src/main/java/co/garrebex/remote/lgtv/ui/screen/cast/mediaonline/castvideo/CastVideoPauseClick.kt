/*
 * Click handler that asks the view model to pause the cast video.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

internal class CastVideoPauseClick(
    private val videoOnlineViewModel: CastVideoViewModel
) : Function0<Unit> {
    override fun invoke() {
        videoOnlineViewModel.postAction(CastVideoAction.PauseVideo)
    }

}
