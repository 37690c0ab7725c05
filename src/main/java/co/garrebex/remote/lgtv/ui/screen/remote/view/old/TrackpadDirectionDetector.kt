/*
 * Turns a drag over a trackpad area into one directional remote key per gesture. Each drag step
 * records in the shared direction state which way its larger component points, and when the drag
 * ends the last recorded direction is sent once through onClick.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import co.garrebex.remote.lgtv.data.model.RemoteKey
import kotlin.math.abs

suspend fun PointerInputScope.detectTrackpadDirection(
    onClick: (RemoteKey) -> Unit,
    direction: MutableState<Int>,// 0 right, 1 left, 2 down, 3 up
) {
    // Each step is consumed before anything else handles it. When |x| equals |y| the step counts
    // as vertical, and a zero step changes nothing. Because the state is never cleared after
    // dispatch, it keeps the previous gesture's value until a new step overwrites it.
    detectDragGestures(
        onDrag = { change, dragAmount ->
            change.consume()
            val (x, y) = dragAmount
            if (abs(x) > abs(y)) {
                // swipe horizontally
                if (x > 0) {
                    direction.value = 0
                } else if (x < 0) {
                    direction.value = 1
                }
            } else {
                // swipe vertically
                if (y > 0) {
                    direction.value = 2
                } else if (y < 0) {
                    direction.value = 3
                }
            }
        },
        onDragEnd = {
            when (direction.value) {
                // Values outside 0..3 send no key.
                0 -> {
                    onClick(RemoteKey.RIGHT)
                }
                1 -> {
                    onClick(RemoteKey.LEFT)
                }
                2 -> {
                    onClick(RemoteKey.DOWN)
                }
                3 -> {
                    onClick(RemoteKey.UP)
                }
            }
        }
    )
}
