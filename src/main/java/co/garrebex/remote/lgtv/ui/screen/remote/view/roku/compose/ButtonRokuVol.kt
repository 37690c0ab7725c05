/*
 * Draws a Roku-style volume rocker: one background image with a volume-up icon on top, a thin
 * divider and a volume-down icon below. A remembered VolState picks which background drawable is
 * shown, so the pressed half looks highlighted. Touches on each icon go through
 * pointerInteropFilter: a press sets the state and sends its RemoteKey to onClick, and a release
 * sets the state back to NONE.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose

import android.view.MotionEvent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.theme.ColorA3A
import co.garrebex.remote.lgtv.ui.theme.ColorWhite

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ButtonRokuVol(
    smallItemWidth: Dp,
    height: Dp,
    onClick: (RemoteKey) -> Unit,
) {
    // Kept across recompositions by remember; each change triggers a recomposition that swaps the
    // background below.
    var volState by remember {
        mutableStateOf(VolState.NONE)
    }
    // Picks the drawable from the current state; for example, while the upper icon is held, the
    // state is VOL_UP and bg_vol_up is drawn.
    val iconBg = painterResource(
        when (volState) {
            VolState.NONE -> R.drawable.bg_vol
            VolState.VOL_UP -> R.drawable.bg_vol_up
            VolState.VOL_DOWN -> R.drawable.bg_vol_down
        }
    )

    // The background and the icon column are stacked in the same box, so the icons sit over the
    // image at the full smallItemWidth by height size.
    Box(
        modifier = Modifier
            .width(smallItemWidth)
            .height(height)
    ) {
        Image(
            painter = iconBg,
            contentDescription = "bg_vol",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // Both icons use weight(1f), so after the 1.5dp divider they split the remaining height
        // equally.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // vol up button
            Icon(
                painter = painterResource(RemoteKey.VOL_UP.res),
                contentDescription = "vol_up",
                modifier = Modifier
                    .weight(1f)
                    .pointerInteropFilter {
                        // Only a press and a release are handled; any other action, such as a move
                        // or cancel, leaves volState as it is.
                        when (it.action) {
                            // The key is sent once per press on ACTION_DOWN, so holding the icon
                            // does not repeat the command.
                            MotionEvent.ACTION_DOWN -> {
                                volState = VolState.VOL_UP
                                onClick(RemoteKey.VOL_UP)
                            }

                            MotionEvent.ACTION_UP -> {
                                volState = VolState.NONE
                            }
                        }
                        // Returning true claims the event, so the later ACTION_UP of the same
                        // press reaches this filter.
                        true
                    },
                tint = ColorWhite,
            )
            //line
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .background(ColorA3A)
                    .height(1.5.dp)
            )
            // Mirrors the upper icon, but uses VOL_DOWN for both the highlight state and the key.
            Icon(
                painter = painterResource(RemoteKey.VOL_DOWN.res),
                contentDescription = "vol_down",
                modifier = Modifier
                    .weight(1f)
                    .pointerInteropFilter {
                        when (it.action) {
                            MotionEvent.ACTION_DOWN -> {
                                volState = VolState.VOL_DOWN
                                onClick(RemoteKey.VOL_DOWN)
                            }

                            MotionEvent.ACTION_UP -> {
                                volState = VolState.NONE
                            }
                        }
                        true
                    },
                tint = ColorWhite,
            )
        }
    }
}
