package co.garrebex.remote.lgtv.util

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Text that shrinks its font until it fits its bounds, drawn only once it fits; the size it settled
 * on is reported through onSizeChange, so callers can give their siblings the same size.
 */
@Composable
fun TextAutoScale(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = false,
    maxLines: Int = 1,
    onSizeChange: (Float) -> Unit = {},
) {
    // Keyed on style, so a new style restarts the shrinking from its own size. A new text keeps
    // the current size, so it can shrink further but never grows back.
    var fontSize by remember(style) { mutableFloatStateOf(style.fontSize.value) }
    var readyToDraw by remember(style) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.drawWithContent {
            // Hidden while shrinking, so the oversized passes never show; onSizeChange fires on
            // every draw after that.
            if (readyToDraw) {
                drawContent()
                onSizeChange(fontSize)
            }
        },
        style = style.copy(fontSize = fontSize.sp),
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && fontSize > 1f) {
                // Each overflowing layout cuts the size by 10% and lays out again: 20sp becomes
                // 18, 16.2, then 14.58. At 1sp or below it stops and draws even if the text still
                // overflows.
                fontSize *= 0.9f
            } else {
                readyToDraw = true
            }
        },
    )
}
