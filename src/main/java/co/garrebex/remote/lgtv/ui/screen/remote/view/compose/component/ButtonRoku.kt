/*
 * Compose controls for a TV remote screen: a round direction pad with a central OK button, a swipe
 * trackpad, and a generic icon button. Every control reports a RemoteKey through an onClick
 * callback that the caller passes in, and ViewDirection hands the same callback to each child.
 * Each button keeps its own remembered pressed flag to swap its background drawable. That flag is
 * set on touch down and cleared on release or when focus is lost. Buttons send their key on touch
 * down; the trackpad sends its key when a drag ends or when it is tapped.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.ColorE1E
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.getScreenWidth
import co.garrebex.remote.lgtv.widget.noRippleClickable
import kotlin.math.abs

/**
 * One quadrant of the direction pad. It takes an equal share of its Row through weight(1f). It
 * draws one arrow drawable turned by getRotateButton, so the same image serves all four
 * directions. The key is sent on ACTION_DOWN, not on release.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RowScope.ButtonDirection(
    remoteKey: RemoteKey,
    onClick: (RemoteKey) -> Unit,
) {
    // Only ACTION_DOWN and ACTION_UP change this flag, which selects between the normal and
    // selected backgrounds.
    var pressed by remember { mutableStateOf(false) }
    val bg =
        if (!pressed) {
            painterResource(R.drawable.bg_art)
        } else {
            painterResource(R.drawable.bg_art_select)
        }
    Box(
        modifier =
            Modifier
                .weight(1f)
                .fillMaxHeight(),
    ) {
        Image(
            painter = bg,
            contentDescription = "art",
            modifier =
                Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .rotate(getRotateButton(remoteKey))
                    .pointerInteropFilter { event ->
                        when (event.action) {
                            // Marks the quadrant as pressed and sends the key at once, so the
                            // command fires when the finger lands.
                            MotionEvent.ACTION_DOWN -> {
                                pressed = true
                                onClick(remoteKey)
                            }
                            MotionEvent.ACTION_UP -> pressed = false
                        }
                        // Returning true claims the touch stream, so later events such as
                        // ACTION_UP come back to this handler and can clear the pressed flag.
                        true
                    }.onFocusChanged {
                        // Clears the pressed look when focus is lost, so the quadrant does not
                        // stay highlighted if no ACTION_UP arrives.
                        if (!it.isFocused) {
                            pressed = false
                        }
                    },
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * Centre OK button of the direction pad, sized by the caller. It always sends RemoteKey.OK on
 * touch down. It is placed inside the pad that ViewDirection turns by 45 degrees.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BoxScope.ButtonOk(
    size: Dp,
    onClick: (RemoteKey) -> Unit,
) {
    var pressed by remember { mutableStateOf(false) }
    val bgOk =
        if (!pressed) {
            R.drawable.bg_ok
        } else {
            R.drawable.bg_ok_select
        }
    Box(
        modifier =
            Modifier
                .size(size)
                .align(Alignment.Center),
    ) {
        Image(
            painter = painterResource(bgOk),
            contentDescription = "button_ok",
            modifier =
                Modifier
                    .fillMaxSize()
                    .pointerInteropFilter { event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                pressed = true
                                onClick(RemoteKey.OK)
                            }
                            MotionEvent.ACTION_UP -> pressed = false
                        }
                        true
                    },
        )
        // The -45 degree rotation cancels the parent's 45 degree turn, so the label reads upright.
        Text(
            text = stringResource(R.string.ok),
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .rotate(-45f),
            style =
                TextStyle(
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.sf_compact_semibold)),
                    textAlign = TextAlign.Center,
                    lineHeight = 21.sp,
                ),
        )
    }
}

/**
 * Square key button. Its background is bg_button_off while pressed and bg_button_on otherwise,
 * with the key's icon tinted white on top. The caller's modifier sets its size and placement.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ButtonRoku(
    remoteKey: RemoteKey,
    modifier: Modifier = Modifier,
    onClick: (RemoteKey) -> Unit,
    enabled: Boolean = true,
) {
    var pressed by remember { mutableStateOf(false) }
    // The remember(pressed) key rebuilds this state whenever pressed changes, so the drawable
    // always follows the flag.
    val bg by remember(pressed) {
        mutableIntStateOf(
            if (pressed) {
                R.drawable.bg_button_off
            } else {
                R.drawable.bg_button_on
            },
        )
    }
    Box(
        modifier =
            modifier
                .background(ColorTransparent)
                .pointerInteropFilter { event ->
                    pressed =
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            // onClick runs inside the assignment, so the key is sent once per
                            // ACTION_DOWN. Any other action sets pressed to false. For example,
                            // DOWN gives true, and a following MOVE already gives false.
                            onClick(remoteKey)
                            true
                        } else {
                            false
                        }
                    // Every event is consumed, whichever action it carries.
                    true
                }.onFocusChanged {
                    if (!it.isFocused) {
                        pressed = false
                    }
                },
    ) {
        Image(
            painter = painterResource(bg),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Icon(
            painter = painterResource(remoteKey.res),
            contentDescription = remoteKey.name,
            modifier =
                Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
            tint = ColorWhite,
        )
        // enabled is read only here, to lay a 16 dp crown badge over the top-end corner.
        if (!enabled) {
            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painter = painterResource(R.drawable.ic_crown),
                    contentDescription = "crown",
                    modifier =
                        Modifier
                            .size(16.dp)
                            .align(Alignment.TopEnd),
                )
            }
        }
    }
}

/**
 * Full-size gesture layer that turns a swipe into one direction key and a tap into OK.
 */
@Composable
fun ViewDetectTrackpad(onClick: (RemoteKey) -> Unit) {
    // Last swipe direction: 0 = right, 1 = left, 2 = down, 3 = up; sent when the drag ends
    var direction by remember { mutableIntStateOf(-1) }
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Every drag sample overwrites direction, so the key sent at drag end comes
                    // from the last movement sample, not from the total travel. For example, a
                    // long swipe right whose final sample is (1, -3) sends UP.
                    detectDragGestures(
                        onDragEnd = {
                            when (direction) {
                                // The -1 start value matches no branch, so nothing is sent until
                                // some drag sample has set a direction. The value is not reset
                                // after sending.
                                0 -> onClick(RemoteKey.RIGHT)
                                1 -> onClick(RemoteKey.LEFT)
                                2 -> onClick(RemoteKey.DOWN)
                                3 -> onClick(RemoteKey.UP)
                            }
                        },
                    ) { change, dragAmount ->
                        change.consume()
                        val (x, y) = dragAmount
                        // A sample with equal horizontal and vertical size falls to the vertical
                        // branch. A (0, 0) sample changes nothing.
                        if (abs(x) > abs(y)) {
                            if (x > 0) {
                                direction = 0
                            } else if (x < 0) {
                                direction = 1
                            }
                        } else {
                            if (y > 0) {
                                direction = 2
                            } else if (y < 0) {
                                direction = 3
                            }
                        }
                    }
                }.noRippleClickable {
                    // A tap with no drag sends OK.
                    onClick(RemoteKey.OK)
                },
    )
}

/**
 * Draws either the circular direction pad or the trackpad, chosen by key. Any other key draws an
 * empty box. size is both the horizontal padding around the pad and the input to the OK button
 * size.
 */
@Composable
fun ViewDirection(
    modifier: Modifier = Modifier,
    key: RemoteKey,
    size: Dp = 60.dp,
    onClick: (RemoteKey) -> Unit,
) {
    // Screen width in dp drives the OK button size. For example, a 360 dp screen with the default
    // size of 60 gives newSize = 360 - 150 = 210, so ButtonOk is 105 dp across.
    val widthDp = LocalConfiguration.current.screenWidthDp
    // Only the second value of this pair is used, as a quarter of the trackpad height.
    val widthHeight = getWidthHeight(getScreenWidth().dp)
    val newSize = widthDp.toFloat() - (size.value * 2.5).toFloat()
    Box(modifier = modifier.padding(top = 0.dp)) {
        when (key) {
            // A square, circle-clipped pad turned 45 degrees. This makes the four quadrants of the
            // 2x2 grid below into top, right, left and bottom wedges.
            RemoteKey.DIRECTION -> {
                Box(
                    modifier =
                        Modifier
                            .padding(horizontal = size)
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .border(2.dp, ColorE1E, CircleShape)
                            .clip(CircleShape)
                            .background(Color6FF)
                            .rotate(45f),
                ) {
                    // Grid order after the clockwise turn: top-left becomes top (UP), top-right
                    // becomes right (RIGHT), bottom-left becomes left (LEFT) and bottom-right
                    // becomes bottom (DOWN). Changing the order would make arrows point one way
                    // and send another key.
                    Column(modifier = Modifier.fillMaxSize()) {
                        Row(
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                        ) {
                            ButtonDirection(RemoteKey.UP, onClick)
                            ButtonDirection(RemoteKey.RIGHT, onClick)
                        }
                        Row(
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                        ) {
                            ButtonDirection(RemoteKey.LEFT, onClick)
                            ButtonDirection(RemoteKey.DOWN, onClick)
                        }
                    }
                    // Placed after the Column so it is drawn above the quadrants at the centre.
                    ButtonOk((newSize / 2).dp, onClick)
                }
            }

            // Trackpad whose height is four times the second value from getWidthHeight. The width
            // is the available width minus marginRemote on each side.
            RemoteKey.TRACKPAD -> {
                Box(
                    modifier =
                        Modifier
                            .padding(horizontal = marginRemote)
                            .fillMaxWidth()
                            .height(widthHeight.second * 4),
                ) {
                    Image(
                        painter = painterResource(R.drawable.bg_trackpad),
                        contentDescription = "track_pad",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                    )
                    // The gesture layer is drawn above the background image, so touches reach the
                    // detector.
                    ViewDetectTrackpad(onClick)
                }
            }
            else -> Unit
        }
    }
}

/**
 * Turns the arrow drawable for each quadrant. DOWN is 180, RIGHT is 90 and LEFT is -90. UP and
 * every other key get 0, so the drawable's own orientation is the one used for UP.
 */
private fun getRotateButton(key: RemoteKey): Float =
    when (key) {
        RemoteKey.DOWN -> 180f
        RemoteKey.RIGHT -> 90f
        RemoteKey.LEFT -> -90f
        else -> 0f
    }
