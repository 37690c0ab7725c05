/*
 * Two composables that each draw a two-way rocker key for the remote screen. Each stacks an up
 * icon, a text label and a down icon over a background image. Pressing an icon sends one RemoteKey
 * to the caller's onClick and switches the background to a pressed image. Releasing switches it
 * back to the idle image. The press state lives in each call's own remembered state, so the caller
 * only supplies the size and the key handler.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose.VolState
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color86B

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ButtonSamsungCH(
    smallItemWidth: Dp, height: Dp, onClick: (RemoteKey) -> Unit
) {
    // Holds which half is pressed for this button instance only; writing it triggers
    // recomposition, which swaps the background.
    var volState by remember { mutableStateOf(VolState.NONE) }
    // Maps the press state to a background drawable; any VolState value other than the three
    // listed falls back to the idle image.
    val bgRes = when (volState) {
        VolState.NONE -> {
            R.drawable.bg_vol
        }

        VolState.VOL_UP -> {
            R.drawable.bg_vol_up
        }

        VolState.VOL_DOWN -> {
            R.drawable.bg_vol_down
        }

        else -> {
            R.drawable.bg_vol
        }
    }
    // Re-read on each recomposition, so the painter follows volState as soon as it changes.
    val bgPainter = painterResource(bgRes)

    Box(
        modifier = Modifier
            .width(smallItemWidth)
            .height(height), contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the background to exactly smallItemWidth by height, ignoring the
        // drawable's aspect ratio.
        Image(
            painter = bgPainter,
            contentDescription = "bg_vol",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // The label keeps its measured height and the two weight(1f) icons split the rest equally;
        // with height 100dp and a 16dp label, each icon gets 42dp.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // The channel-up drawable is drawn turned 90 degrees; its tap area is still this
            // weighted icon slot.
            Icon(
                modifier = Modifier
                    .weight(1f)
                    .rotate(90f)
                    .pointerInteropFilter {
                        // onClick fires once per press, on ACTION_DOWN, with no repeat while the
                        // finger stays down. Returning true consumes every event, so the later
                        // ACTION_UP of the same gesture also arrives here.
                        when (it.action) {

                            MotionEvent.ACTION_DOWN -> {
                                volState = VolState.VOL_UP
                                onClick.invoke(RemoteKey.KEY_CHUP)
                            }

                            // Only DOWN and UP change state; ACTION_MOVE and other actions leave
                            // the pressed background as it is.
                            MotionEvent.ACTION_UP -> {
                                volState = VolState.NONE
                            }
                        }
                        true
                    }
                    .onFocusChanged { newFocusState ->
                        if (!newFocusState.isFocused) {
                            // Losing focus also restores the idle background, independent of any
                            // touch event.
                            volState = VolState.NONE
                        }
                    },
                painter = painterResource(
                    id = RemoteKey.KEY_CHUP.res
                ),
                contentDescription = "vol_up",
                tint = Color86B,
            )

            // Caption between the two icons, drawn in the same tint as the icons.
            Text(
                text = "CH",
                style = AppTextStyle.typography.caption.copy(color = Color86B, fontSize = 12.sp)
            )

            // Mirrors the upper icon: it is turned -90 degrees, and a press sets VOL_DOWN for the
            // lower-pressed background and sends KEY_CHDOWN.
            Icon(
                modifier = Modifier
                    .weight(1f)
                    .rotate(-90f)
                    .pointerInteropFilter {

                        // Same consume-everything handling as the upper icon, so this half also
                        // gets its own UP event.
                        when (it.action) {

                            MotionEvent.ACTION_DOWN -> {
                                volState = VolState.VOL_DOWN
                                onClick.invoke(RemoteKey.KEY_CHDOWN)
                            }

                            MotionEvent.ACTION_UP -> {
                                volState = VolState.NONE
                            }
                        }
                        true
                    },
                painter = painterResource(
                    id = RemoteKey.KEY_CHDOWN.res
                ),
                contentDescription = "vol_down",
                tint = Color86B,
            )

        }
    }
}


/**
 * Same layout and press handling as ButtonSamsungCH, but the icons are not rotated, the label
 * reads VOL and the keys sent are VOL_UP and VOL_DOWN.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ButtonSamsungVol(
    smallItemWidth: Dp, height: Dp, onClick: (RemoteKey) -> Unit
) {
    // Separate remembered state, so pressing this button never changes the background of a channel
    // button shown next to it.
    var volState by remember { mutableStateOf(VolState.NONE) }
    // Same state-to-drawable mapping as the channel button, so both keys share one set of pressed
    // images.
    val bgRes = when (volState) {
        VolState.NONE -> {
            R.drawable.bg_vol
        }

        VolState.VOL_UP -> {
            R.drawable.bg_vol_up
        }

        VolState.VOL_DOWN -> {
            R.drawable.bg_vol_down
        }

        else -> {
            R.drawable.bg_vol
        }
    }
    val bgPainter = painterResource(bgRes)

    Box(
        modifier = Modifier
            .width(smallItemWidth)
            .height(height), contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = bgPainter,
            contentDescription = "bg_vol",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            Icon(
                modifier = Modifier
                    .weight(1f)
                    .pointerInteropFilter {

                        when (it.action) {

                            // A single key is sent on touch down; holding the finger down does not
                            // repeat VOL_UP.
                            MotionEvent.ACTION_DOWN -> {
                                volState = VolState.VOL_UP
                                onClick.invoke(RemoteKey.VOL_UP)
                            }

                            // Release resets the background; the key was already sent on the down
                            // event.
                            MotionEvent.ACTION_UP -> {
                                volState = VolState.NONE
                            }
                        }
                        true
                    }
                    .onFocusChanged { newFocusState ->
                        if (!newFocusState.isFocused) {
                            // Reset on focus loss, as in the channel button.
                            volState = VolState.NONE
                        }
                    },
                painter = painterResource(
                    id = RemoteKey.VOL_UP.res
                ),
                contentDescription = "vol_up",
                tint = Color86B,
            )

            // Label between the volume icons; it takes no part in touch handling.
            Text(
                text = "VOL",
                style = AppTextStyle.typography.caption.copy(color = Color86B, fontSize = 12.sp)
            )

            Icon(
                modifier = Modifier
                    .weight(1f)
                    .pointerInteropFilter {

                        when (it.action) {

                            // Marks the lower half as pressed and sends VOL_DOWN once for this
                            // touch.
                            MotionEvent.ACTION_DOWN -> {
                                volState = VolState.VOL_DOWN
                                onClick.invoke(RemoteKey.VOL_DOWN)

                            }

                            // Release returns to the idle background.
                            MotionEvent.ACTION_UP -> {
                                volState = VolState.NONE
                            }
                        }
                        true
                    },
                painter = painterResource(
                    id = RemoteKey.VOL_DOWN.res
                ),
                contentDescription = "vol_down",
                tint = Color86B,
            )

        }
    }
}
