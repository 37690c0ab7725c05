/*
 * Records the main direction of each drag step as a code in a MutableState that a click handler
 * can read later. The axis with the larger absolute movement wins, and its sign picks the code.
 * For example, an offset of (5, -12) makes y dominant and stores 3.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.abs

class ButtonRokuTrackpadDrag(
    private val direction: MutableState<Int>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consuming the change keeps other pointer handlers from also acting on this movement.
        change.consume()
        val x = dragAmount.x
        val y = dragAmount.y
        // 0 = right, 1 = left, 2 = down, 3 = up
        when {
            // Equal movement on both axes falls to the vertical branch, and an offset of zero
            // leaves the stored code unchanged.
            abs(x) > abs(y) -> when {
                x > 0 -> direction.value = 0
                x < 0 -> direction.value = 1
                else -> {}
            }

            else -> when {
                y > 0 -> direction.value = 2
                y < 0 -> direction.value = 3
                else -> {}
            }
        }
    }
}
