/*
 * Click handler that opens the volume control by setting a shared flag that other code observes.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.runtime.MutableState

internal class CastVideoVolumeOpen(
    private val openVolumeControl: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // It only sets the flag to true; closing is left to whoever owns the state.
        openVolumeControl.value = true
    }

}
