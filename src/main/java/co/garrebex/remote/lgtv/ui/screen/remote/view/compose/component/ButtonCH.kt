/*
 * Draws a channel up/down rocker: a background image whose highlighted half follows a remembered
 * VolState, with an up key and a down key stacked in a column and split by a thin divider. Each
 * key's touch handler reports a VolState through updateVolState, which rewrites the state and so
 * recomposes ButtonCH with the matching background; a press also sends that key through onClick.
 * Releasing, cancelling or losing focus sets the state back to NONE, which brings back the plain
 * background.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component

import android.view.MotionEvent

import androidx.annotation.DrawableRes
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorA3A

import java.util.Locale

@Composable
fun ButtonCH(
    width: Dp,
    height: Dp,
    onClick: (RemoteKey) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the highlight across recompositions of this one button; it starts at NONE.
    val volState = remember { mutableStateOf(VolState.NONE) }

    // Read again on each recomposition, so writing volState swaps the picture: pressing the up key
    // sets VOL_UP and shows bg_vol_up.
    val bg = (when (volState.value) {
        VolState.NONE -> painterResource(id = R.drawable.bg_vol)
        VolState.VOL_UP -> painterResource(id = R.drawable.bg_vol_up)
        VolState.VOL_DOWN -> painterResource(id = R.drawable.bg_vol_down)
    })
    Box(modifier = modifier
        .width(width)
        .height(height)
    ) {

        // FillBounds stretches the background to exactly the given width and height, so its two
        // halves line up with the two weighted key areas whatever the aspect ratio.
        Image(modifier = Modifier.fillMaxSize(),
            painter = bg,
            contentScale = ContentScale.FillBounds,
            contentDescription = "Volume background")

        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both keys report through the same lambda into the one shared volState; this icon is
            // turned 90 degrees and the lower one -90.
            CHButton(RemoteKey.KEY_CHUP.res, 90f, RemoteKey.KEY_CHUP,
                { state -> updateVolState(volState, state) }, onClick)
            // A 1.5 dp divider inset 20 dp on each side; its fixed height is taken first, and the
            // two weighted keys share what remains.
            Spacer(modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(fraction = 1f)
                .height(1.5f.dp)
                .background(color = ColorA3A, shape = RectangleShape))
            CHButton(RemoteKey.KEY_CHDOWN.res, -90f, RemoteKey.KEY_CHDOWN,
                { state -> updateVolState(volState, state) }, onClick)
        }
    }
}

/**
 * Passed down as a lambda, so CHButton changes the state without holding the MutableState itself.
 */
private fun updateVolState(volState: MutableState<VolState>, state: VolState) {
    volState.value = state
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ColumnScope.CHButton(
    @DrawableRes iconRes: Int,
    rotation: Float,
    key: RemoteKey,
    onHoldVolEvent: (VolState) -> Unit,
    onClick: (RemoteKey) -> Unit,
) {
    // weight(1f) on both keys gives each one half of the column height left after the divider,
    // with the icon centred in it.
    Box(modifier = Modifier.weight(1f),
        contentAlignment = Alignment.Center) {
        // The touch and focus handlers sit on the 24 dp icon rather than the half-height Box, so
        // only touches on the icon reach onVolumeTouch; lowercase with Locale.ROOT gives the same
        // description on every device locale.
        Image(painter = painterResource(id = iconRes),
            modifier = Modifier
                .size(24.dp)
                .rotate(rotation)
                .pointerInteropFilter { event -> onVolumeTouch(onHoldVolEvent, key, onClick, event) }
                .onFocusChanged { focusState -> onFocusChanged(onHoldVolEvent, focusState) },
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(Color86B),
            contentDescription = key.name.lowercase(Locale.ROOT))
    }
}

// Pressing highlights the matching half of the background and sends the key; releasing resets it.
private fun onVolumeTouch(
    onHoldVolEvent: (VolState) -> Unit,
    key: RemoteKey,
    onClick: (RemoteKey) -> Unit,
    event: MotionEvent,
): Boolean {
    // Other actions, such as ACTION_MOVE, match no branch and change nothing.
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            // Any key other than KEY_CHUP highlights the lower half.
            onHoldVolEvent((if (key == RemoteKey.KEY_CHUP) {
                VolState.VOL_UP
            } else {
                VolState.VOL_DOWN
            }))
            // The key is sent once per press, on ACTION_DOWN; holding does not repeat it.
            onClick(key)
        }

        // CANCEL is handled like UP, so a gesture taken over elsewhere still clears the highlight.
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onHoldVolEvent(VolState.NONE)
    }
    // Returning true for every event claims the whole gesture, so the later UP or CANCEL for this
    // pointer comes back here.
    return true
}

private fun onFocusChanged(
    onHoldVolEvent: (VolState) -> Unit,
    focusState: FocusState,
) {
    // Only losing focus resets the highlight; gaining focus leaves the state as it is.
    if (!focusState.isFocused) {
        onHoldVolEvent(VolState.NONE)
    }
}
