/*
 * Draws starCount copies of one painter in a row. Each star is coloured by comparing its index
 * with value.value. A tap writes into the same MutableState, which recomposes the row with the new
 * tint.
 */
package co.garrebex.remote.lgtv.ui.screen.rating.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * A row of five stars: the first value stars are tinted activeColor, the rest inactiveColor. When
 * enabled, tapping a star sets value to its 1-based position.
 */
@Composable
fun StarCustom(
    value: MutableState<Int>,
    enabled: Boolean,
    dimension: Float,
    spacingInDp: Float,
    painter: Painter,
    activeColor: Color,
    inactiveColor: Color,
    starCount: Int = 5,
) {
    // The gap between stars is spacingInDp; each star is a square of dimension dp.
    Row(horizontalArrangement = Arrangement.spacedBy(spacingInDp.dp)) {
        for (index in 0 until starCount) {
            // The tint rule: with value 3, indices 0 to 2 are active and 3 to 4 inactive. A value
            // of 0 leaves every star inactive. Tapping index 2 sets 3, so tapping the current last
            // active star keeps the value unchanged.
            Image(
                painter = painter,
                contentDescription = null,
                colorFilter = ColorFilter.tint(if (index < value.value) activeColor else inactiveColor),
                modifier = Modifier
                    .size(dimension.dp)
                    .clickable(enabled = enabled) { value.value = index + 1 },
            )
        }
    }
}
