/*
 * Click handler that asks the view model to move to the previous media.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

internal class CastVideoPreviousClick(private val videoOnlineViewModel: CastVideoViewModel):Function0<Unit> {
    /**
     * Unlike the next click, this handler has no cast-limit check or usage count.
     */
    override fun invoke() {
        videoOnlineViewModel.postAction(CastVideoAction.PreviousMedia)
    }
}
