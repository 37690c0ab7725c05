/*
 * Compose helpers for a remote-control UI: click modifiers that drop repeated or rippled taps, a
 * background gradient drawn at a given angle, and lazy-list builders that lay items out as
 * fixed-column rows. multipleEventsCutter hands its content a manager whose events go through a
 * one-slot flow and run only once input pauses. The gradient is computed on every draw from the
 * current size, so it follows resizing.
 */
package co.garrebex.remote.lgtv.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun Modifier.clickableSingle(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // When disabled, the result carries no click handling at all.
    if (!enabled) return@composed Modifier

    // Remembered state acts as a gate that the listener closes on a tap and a coroutine reopens
    // later.
    var isClickable by remember { mutableStateOf(true) }
    val debounceStateFlow = MutableStateFlow(Unit)

    val coroutineScope = rememberCoroutineScope()

    // For taps at 0 ms and 100 ms, the first runs onClick and closes the gate, and the second
    // finds it closed and is dropped; a tap after 300 ms runs again.
    val clickListener = remember(onClick, coroutineScope) {
        {
            if (isClickable) {
                isClickable = false
                onClick()
                // Further clicks are ignored until the debounce period has passed
                coroutineScope.launch(Dispatchers.IO) {
                    delay(300L)
                    isClickable = true
                }
            }
        }
    }

    Modifier.clickable(onClick = clickListener).then(
        Modifier.pointerInput(Unit) {
            // A StateFlow holding Unit settles after 300 ms, so this collector also reopens the
            // gate.
            coroutineScope.launch(Dispatchers.IO) {
                debounceStateFlow.debounce(300).collectLatest {
                    isClickable = true
                }
            }
        }
    )
}

/**
 * The width comes from the current configuration, so callers recompose when it changes.
 */
@Composable
fun getScreenWidth() = LocalConfiguration.current.screenWidthDp.toFloat()

fun Modifier.gradientBackground(colors: List<Color>, angle: Float) =
    this.then(
        Modifier.drawBehind {
            // Degrees become radians, so 90 gives PI/2.
            val angleRadius = angle / 180 * PI

            val offset = Offset(cos(angleRadius).toFloat(), sin(angleRadius).toFloat())

            // Half of the diagonal of the drawing area
            val r = sqrt(size.width.toDouble().pow(2.0).toFloat() + size.height.toDouble().pow(2.0).toFloat()) / 2f

            // Scaling by half the diagonal pushes the point to corner distance from the centre in
            // any direction.
            val gradientVector = offset * r

            val point1 =
                this.center + Offset(x = gradientVector.x, y = gradientVector.y)

            // Clamp the point to the drawing area, with the y axis flipped
            val mPoint1 = Offset(
                min(point1.x.coerceAtLeast(0f), size.width),
                size.height - min(
                    (point1.y).coerceAtLeast(0f),
                    size.height
                )
            )

            // This mirrors mPoint1 through the centre. For a 100x100 area at angle 0, point1 is
            // about (120.7, 50) and clamps to (100, 50), so mPoint2 is (0, 50) and colours run
            // left to right; at 90 the flipped y gives a bottom-to-top gradient.
            val mPoint2 = Offset(size.width, size.height) - mPoint1


            drawRect(
                brush =
                Brush.linearGradient(
                    colors = colors,
                    start = mPoint2,
                    end = mPoint1
                ),
                size = size
            )
        }
    )

/**
 * Positions 0 until count serve as the data, so itemContent receives each cell's index and no key
 * is set.
 */
fun LazyListScope.gridItems(
    count: Int,
    nColumns: Int,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(Int) -> Unit,
) {
    gridItems(
        data = (0 until count).toList(),
        nColumns = nColumns,
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        itemContent = itemContent,
    )
}

@Composable
fun <T> multipleEventsCutter(
    content: @Composable MultipleEventsCutterManager.() -> T,
): T {
    // One slot with DROP_OLDEST means tryEmit never suspends and a newer event replaces one still
    // pending.
    val debounceState = remember { MutableSharedFlow<() -> Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST) }

    val manager = object : MultipleEventsCutterManager {
        override fun processEvent(event: () -> Unit) {
            debounceState.tryEmit(event)
        }
    }

    val result = content(manager)

    // Only the last event of a quick burst is run
    LaunchedEffect(key1 = true) {
        // The constant key starts this collector once while the composable stays composed. With
        // events at 0, 50 and 120 ms, only the last runs, at 220 ms.
        debounceState
            .debounce(100)
            .collect { it() }
    }

    return result
}

fun Modifier.noRippleClickable(
    onClick: () -> Unit
): Modifier = composed {
    // Passing no indication keeps the click but shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null
    ) { onClick() }
}

fun <T> LazyListScope.gridItems(
    data: List<T>,
    nColumns: Int,
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable BoxScope.(T) -> Unit,
) {
    // This is a ceiling division: 7 items in 3 columns gives 1 + 6 / 3 = 3 rows. An empty list
    // gives 0 rows, and nColumns must be above zero.
    val nRows = if (data.isEmpty()) 0 else 1 + (data.size - 1) / nColumns
    // Each lazy item is a whole row, so items are composed and recycled a row at a time.
    items(nRows) { rowIndex ->
        Row(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement
        ) {
            for (columnIndex in 0 until nColumns) {
                // With 3 columns and 7 items, row 2 column 1 gives index 7, which falls past the
                // end and becomes a spacer.
                val itemIndex = rowIndex * nColumns + columnIndex
                if (itemIndex < data.size) {
                    val item = data[itemIndex]
                    key(key?.invoke(item)) {
                        // Equal weights give every cell the same width, and the content is held to
                        // at least the cell's size.
                        Box(modifier = Modifier.weight(1f, fill = true), propagateMinConstraints = true) {
                            itemContent.invoke(this, item)
                        }
                    }
                } else {
                    // Fills the empty cells of the last row
                    Spacer(Modifier.weight(1f, fill = true))
                }
            }
        }
    }
}
