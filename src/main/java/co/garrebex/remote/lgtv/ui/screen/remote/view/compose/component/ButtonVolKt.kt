/*
 * Draws a volume rocker: one background image whose drawable follows a shared VolState, with an up
 * key above a divider and a down key below. Each half reports touches through two callbacks. One
 * sets the shared state so the background shows the pressed half, and the other forwards its
 * RemoteKey to the caller's onClick. A key is sent once per touch-down, and holding does not
 * repeat it. Release, cancel or loss of focus sets the state back to NONE.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorA3A

@Composable
fun ButtonVol(
    modifier: Modifier = Modifier,
    width: Dp,
    height: Dp,
    onClick: (RemoteKey) -> Unit
) {
    // volState lives here so both halves write the same value. remember keeps it across
    // recompositions, and changing it recomposes the background Image.
    var volState by remember {
        mutableStateOf(VolState.NONE)
    }
    Box(
        modifier = modifier
            .width(width)
            .height(height)
    ) {
        // Drawn first so the Column of keys sits on top of it. FillBounds stretches the drawable
        // to the given width and height, ignoring its aspect ratio.
        Image(
            painter = painterResource(id = volState.backgroundRes),
            contentDescription = "Volume background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            VolButton(
                key = RemoteKey.VOL_UP,
                onVolState = {
                    volState = it
                },
                onKeyAction = onClick
            )
            // The divider between the halves is 1.5 dp tall, inset 20 dp on each side, and spans
            // the remaining width.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(1f)
                    .height(1.5.dp)
                    .background(ColorA3A)
            )
            VolButton(
                key = RemoteKey.VOL_DOWN,
                onVolState = {
                    volState = it
                },
                onKeyAction = onClick
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ColumnScope.VolButton(
    key: RemoteKey,
    onVolState: (VolState) -> Unit,
    onKeyAction: (RemoteKey) -> Unit
) {
    // The lowercased enum name serves as the icon's content description, so VOL_UP becomes
    // "vol_up".
    val label = key.name.lowercase()
    val color = Color86B
    // SrcIn keeps the icon's alpha shape but paints it entirely in Color86B.
    val colorFilter = ColorFilter.tint(color, BlendMode.SrcIn)
    // weight(1f) gives each of the two halves equal height in the Column. Only touches on the 24
    // dp icon reach the filter, not the whole half.
    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = key.res),
            contentDescription = label,
            modifier = Modifier
                .size(24.dp)
                // Pressing highlights this half and sends the key; release or cancel clears the highlight.
                .pointerInteropFilter { event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Any key other than VOL_UP maps to the VOL_DOWN background.
                            onVolState(if (key == RemoteKey.VOL_UP) VolState.VOL_UP else VolState.VOL_DOWN)
                            onKeyAction(key)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            onVolState(VolState.NONE)
                        }
                    }
                    // Every event returns true, even those the when ignores, so the gesture is
                    // consumed and the later UP or CANCEL still arrives here.
                    true
                }
                .onFocusChanged {
                    // Loss of focus resets the highlight to NONE, independently of touch events.
                    if (!it.isFocused) {
                        onVolState(VolState.NONE)
                    }
                },
            contentScale = ContentScale.Fit,
            colorFilter = colorFilter
        )
    }
}
