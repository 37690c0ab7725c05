/*
 * Turns a tap on the Roku direction pad into a remote key, using the direction code last stored in
 * the given MutableState. Codes 0 to 3 map to right, left, down and up, the same codes
 * ButtonRokuTrackpadDrag writes. Any other value sends nothing.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose

import androidx.compose.runtime.MutableState
import co.garrebex.remote.lgtv.data.model.RemoteKey

class ButtonRokuDirectionClick(
    private val onClick: (RemoteKey) -> Unit,
    private val direction: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        when (direction.value) {
            0 -> {
                onClick.invoke(RemoteKey.RIGHT)
            }

            1 -> {
                onClick.invoke(RemoteKey.LEFT)
            }

            2 -> {
                onClick.invoke(RemoteKey.DOWN)
            }

            3 -> {
                onClick.invoke(RemoteKey.UP)
            }

            else -> {}
        }
    }
}
