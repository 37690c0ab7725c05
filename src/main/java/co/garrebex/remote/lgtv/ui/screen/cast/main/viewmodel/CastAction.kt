/*
 * Actions for the cast screen: one carries the media to cast plus next and previous flags, the
 * other carries nullable playback state info.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel

import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

sealed class CastAction {
    data class ShowCastAction(
        val localMedia: LocalMedia?,
        val isNext: Boolean,
        val isPrevious: Boolean
    ) : CastAction()

    data class FetchMediaStateInfo(
        val mediaStateInfo: Community.StateInfo?
    ) : CastAction()
}
