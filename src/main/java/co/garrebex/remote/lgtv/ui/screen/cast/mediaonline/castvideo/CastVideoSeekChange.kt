/*
 * Seek handler that forwards the seeking info unchanged to the view model as a ChangeSeek action.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import co.garrebex.fluttv.community.Community

internal class CastVideoSeekChange(
    private val videoOnlineViewModel: CastVideoViewModel
) :(Community.SeekingInfo)-> Unit {
    override fun invoke(it: Community.SeekingInfo) {
        videoOnlineViewModel.postAction(CastVideoAction.ChangeSeek(it))
    }

}
