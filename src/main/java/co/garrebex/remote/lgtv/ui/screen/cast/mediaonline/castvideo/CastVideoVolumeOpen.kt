package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import o0.v1_2

/**
 * Only opens the control; nothing here ever sets it back to false.
 */
internal class CastVideoVolumeOpen(
    private val openVolumeControl: v1_2<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        openVolumeControl.value = true
    }

}
