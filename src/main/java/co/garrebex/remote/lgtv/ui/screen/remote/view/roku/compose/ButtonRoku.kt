/*
 * Builds the Roku remote's Compose controls: a top row of keys with a direction/trackpad toggle, a
 * bottom block of six keys beside a volume control, and a central pad. The central pad is either a
 * rotated four-way cross with OK or a drag trackpad. Key presses travel upward as onClick calls
 * carrying a RemoteKey, passed from the layout functions down into ButtonRoku, ButtonDirection,
 * ButtonOk and ViewDetectTrackpad. Sizes come from screen-width helpers and the shared ratio,
 * margin and padding values. Each button keeps its own remembered pressed flag, and the key is
 * sent on the down event rather than on release.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.global.AppPremiumManager
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioRoku3
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioRoku4
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight3Roku
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight4Roku
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.RokuViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color426
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorE1E
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.getScreenWidth
import co.garrebex.remote.lgtv.widget.noRippleClickable

/**
 * Lays out four slots in one row: KEYBOARD, REPLACE and OPTION buttons each w wide, then the
 * direction/trackpad toggle h wide, all at height w / ratioRoku4. SpaceBetween pushes leftover
 * width into the gaps. The outer slots pad only their inner side and the middle slots pad both
 * sides, so neighbouring slots are at least two paddingRemote apart.
 */
@Composable
fun ViewTopRoku(onClick: (RemoteKey) -> Unit, isPremium: Boolean) {
    // getWidthHeight4Roku gets the screen width and returns a pair; first sizes the three key
    // slots and second sizes the toggle slot.
    val size = getWidthHeight4Roku(getScreenWidth())
    val w = size.first
    val h = size.second
    val density = LocalDensity.current
    // The buttons take this as a height, so each top button is w wide and w / ratioRoku4
    // tall.
    val ratio = w / ratioRoku4

    Row(
        modifier = Modifier
            .padding(horizontal = marginRemote),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(w)
        ) {
            // Only the keyboard button receives isPremium; REPLACE and OPTION use ButtonRoku's
            // default of true, so they never show the crown.
            ButtonRoku(
                RemoteKey.KEYBOARD,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(ratio),
                onClick, isPremium
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(w)
        ) {
            ButtonRoku(
                RemoteKey.REPLACE,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(ratio),
                onClick
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(w)
        ) {
            ButtonRoku(
                RemoteKey.OPTION,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(ratio),
                onClick
            )
        }
        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(h)
        ) {
            // The toggle's two callbacks are mapped to the DIRECTION and TRACKPAD keys here, so
            // the caller learns of a mode switch through the same onClick used for ordinary keys.
            ButtonTrackpadToggle(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(ratio),
                onDirection = { onClick.invoke(RemoteKey.DIRECTION) },
                onTrackpad = { onClick.invoke(RemoteKey.TRACKPAD) }
            )
        }
    }
}

/**
 * Draws a two-half pill: the left half picks direction mode and the right half picks trackpad
 * mode. The selected half lives only in remembered local state that starts on direction and is not
 * taken from the caller, so it starts over on direction whenever the composable re-enters
 * composition. A crown badge covers the top-right corner when the premium state says the user is
 * not premium.
 */
@Composable
fun ButtonTrackpadToggle(
    modifier: Modifier = Modifier,
    onDirection: () -> Unit,
    onTrackpad: () -> Unit,
    rokuViewModel: RokuViewModel = hiltViewModel(),
    userPremiumViewModel: AppPremiumManager = hiltViewModel()
) {
    rokuViewModel.viewState.collectAsStateWithLifecycle()
    // Collecting with lifecycle awareness redraws the badge when storekitStateFlow emits, and it
    // pauses collection while the lifecycle is below STARTED.
    val premiumState = userPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle().value
    val isPremium = premiumState.isPremium
    val isDirection = remember { mutableStateOf(true) }

    Box(modifier = modifier) {
        Image(
            painter = painterResource(id = R.drawable.bg_button_toggle),
            contentDescription = "background_toggle",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )


        Row(
            modifier = Modifier
                .fillMaxHeight(1f)
                .padding(horizontal = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each half has weight 1f, so the two halves split the width evenly after the 5 dp
            // side padding. A tap sets isDirection before calling the callback, so the highlight
            // moves whatever the callback does.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .noRippleClickable {
                        isDirection.value = true
                        onDirection.invoke()
                    }
            ) {
                // The selected half gets KeySelectToggle, a square background with a white icon,
                // and the other half gets the bare KeyToggle icon, so exactly one half looks
                // selected.
                if (isDirection.value) {
                    KeySelectToggle(
                        key = RemoteKey.DIRECTION
                    )
                } else {
                    KeyToggle(
                        key = RemoteKey.DIRECTION
                    )
                }
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .noRippleClickable {
                        isDirection.value = false
                        onTrackpad.invoke()
                    }
            ) {
                if (isDirection.value) KeyToggle(
                    key = RemoteKey.TRACKPAD
                )
                else KeySelectToggle(key = RemoteKey.TRACKPAD)
            }
        }

        // The crown sits in a full-size Box drawn after the Row, so it lies on top of both halves
        // and aligns to the pill's own top-right corner.
        if (!isPremium) {
            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painter = painterResource(id = R.drawable.ic_crown),
                    contentDescription = "crown",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }
    }
}

/**
 * Draws the selected toggle state as a square (aspectRatio 1f) inset by 4 dp and centred in its
 * half. The bg_button_on image is stretched to fill the square and the key's icon is tinted white
 * in the middle.
 */
@Composable
private fun BoxScope.KeySelectToggle(key: RemoteKey) {
    Box(
        Modifier
            .aspectRatio(1f)
            .padding(4.dp)
            .fillMaxSize()
            .align(Alignment.Center)
            .shadow(elevation = 0.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.bg_button_on),
            contentDescription = "bg_one",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Icon(
            painter = painterResource(id = key.res),
            contentDescription = "icon_fir",
            modifier = Modifier.align(Alignment.Center),
            tint = ColorWhite
        )
    }
}

/**
 * Draws the unselected toggle state as the key's icon alone, fixed at 20 dp, centred and tinted
 * Color426, with no background.
 */
@Composable
private fun BoxScope.KeyToggle(key: RemoteKey) {
    Icon(
        painter = painterResource(id = key.res),
        contentDescription = "icon_sec",
        modifier = Modifier
            .size(20.dp)
            .align(Alignment.Center),
        tint = Color426
    )
}


/**
 * Turns drags over the trackpad area into direction keys and a tap into OK. The area's two
 * diagonals split it into four triangles. A key is sent only when the drag enters a triangle other
 * than the last one sent. onDragEnd puts direction back to -1, so the next drag sends its first
 * key even in the same triangle.
 */
@Composable
private fun ViewDetectTrackpad(onClick: (RemoteKey) -> Unit) {
    // Last direction sent during the current drag, -1 when none, so each direction fires once per drag
    var direction by remember { mutableStateOf(-1) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // The drag position is the pointer position plus this event's delta. The upDown
                // value is height - x - y, so its sign says which side of the anti-diagonal the
                // point is on. x against y says which side of the main diagonal the point
                // is on. Example with height 200: x=150, y=180 gives upDown -130 and x < y, so DOWN
                // is sent.
                detectDragGestures(
                    onDrag = { change, dragAmount ->
                        change.consume()
                        val x = change.position.x + dragAmount.x
                        val y = change.position.y + dragAmount.y
                        val upDown = size.height - x - y
                        when {
                            // Above the anti-diagonal and left of the main diagonal is the left
                            // triangle. Example with height 200: x=20, y=100 gives upDown 80 and x
                            // < y, so LEFT is sent.
                            upDown > 0 && x < y -> {
                                // This guard blocks repeats within one drag. A drag that moves
                                // from the left triangle to the top and back sends LEFT, UP, LEFT,
                                // because only a change of triangle passes the check.
                                if (direction != 0) {
                                    onClick.invoke(RemoteKey.LEFT)
                                    direction = 0
                                }
                            }

                            // Above the anti-diagonal and right of the main diagonal is the top
                            // triangle. Example with height 200: x=100, y=20 gives upDown 80 and x
                            // > y, so UP is sent.
                            upDown > 0 && x > y -> {
                                if (direction != 1) {
                                    onClick.invoke(RemoteKey.UP)
                                    direction = 1

                                }
                            }

                            // Below the anti-diagonal and left of the main diagonal is the bottom
                            // triangle.
                            upDown < 0 && x < y -> {
                                if (direction != 2) {
                                    onClick.invoke(RemoteKey.DOWN)
                                    direction = 2
                                }
                            }

                            else -> {
                                // This branch takes the right triangle and also any point lying
                                // exactly on a diagonal (upDown equal to 0 or x equal to y),
                                // because those points match none of the earlier cases.
                                if (direction != 3) {
                                    onClick.invoke(RemoteKey.RIGHT)
                                    direction = 3
                                }
                            }
                        }
                    },
                    onDragEnd = {
                        direction = -1
                    }
                )
            }
            .noRippleClickable {
                // A tap without a drag on the same area sends OK through the click modifier
                // chained after the drag detector.
                onClick.invoke(RemoteKey.OK)
            }
    )
}

/**
 * Lays out two rows of three keys, PREVIOUS, PLAY, NEXT over BACK, HOME, MUTE, each h wide at
 * aspect ratio ratioRoku3. The volume control to the right gets w and the computed radius.
 */
@Composable
fun ViewBottomRoku(onClick: (RemoteKey) -> Unit) {
    // getWidthHeight3Roku returns a pair from the screen width; second sizes the six keys and
    // first is handed to the volume control.
    val widthHeight = getWidthHeight3Roku(getScreenWidth())
    val w = widthHeight.first
    val h = widthHeight.second
    val density = LocalDensity.current
    // This is two button heights plus the spacer between the rows. Each button is h wide at aspect
    // ratio ratioRoku3, so it is h / ratio tall. The spacer is paddingRemote * 2, so the
    // volume control spans both rows.
    val radius = (h * 2 / ratioRoku3 + paddingRemote * 2)

    Row(
        modifier = Modifier
            .padding(horizontal = marginRemote)
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .padding(end = paddingRemote)
                        .width(h)
                ) {
                    ButtonRoku(
                        RemoteKey.PREVIOUS,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .aspectRatio(ratioRoku3),
                        onClick
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = paddingRemote)
                        .width(h)
                ) {
                    ButtonRoku(
                        RemoteKey.PLAY,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .aspectRatio(ratioRoku3),
                        onClick
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = paddingRemote)
                        .width(h)
                ) {
                    ButtonRoku(
                        RemoteKey.NEXT,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .aspectRatio(ratioRoku3),
                        onClick
                    )
                }
            }
            // This gap must stay equal to the paddingRemote * 2 term in radius, or the volume
            // control would no longer match the combined height of the two rows.
            Spacer(modifier = Modifier.height(paddingRemote * 2))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .padding(end = paddingRemote)
                        .width(h)
                ) {
                    ButtonRoku(
                        RemoteKey.BACK,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .aspectRatio(ratioRoku3),
                        onClick
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = paddingRemote)
                        .width(h)
                ) {
                    ButtonRoku(
                        RemoteKey.HOME,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .aspectRatio(ratioRoku3),
                        onClick
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = paddingRemote)
                        .width(h)
                ) {
                    ButtonRoku(
                        RemoteKey.MUTE,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .aspectRatio(ratioRoku3),
                        onClick
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
        ) {
            ButtonRokuVol(
                w,
                radius,
                onClick
            )
        }
    }
}

/**
 * Draws the central pad for the given mode. DIRECTION gives a bordered circle holding a 45-degree
 * rotated cross of four arrow cells with OK in the middle. TRACKPAD gives a background image with
 * drag detection on top. Any other key leaves the Box empty.
 */
@Composable
fun ViewDirection(
    key: RemoteKey,
    margin: Dp = 60.dp,
    modifier: Modifier = Modifier,
    onClick: (RemoteKey) -> Unit
) {
    val configuration = LocalConfiguration.current

    // The pad size is the screen width in dp minus two and a half margins. Example: a 360 dp
    // screen with the default 60 dp margin gives 360 - 150 = 210 dp, so each arrow's rounded
    // corner is 52.5 dp and OK is 105 dp wide.
    val sizeRect = configuration.screenWidthDp.dp - (margin.value * 2.5).dp
    val sizeItem = sizeRect / 4

    Box(
        modifier = modifier
            .padding(top = 0.dp)
    ) {
        when (key) {
            RemoteKey.DIRECTION -> {
                // The 2 x 2 grid inside the circle is rotated 45 degrees clockwise. The top-left
                // cell (UP) moves to the top, top-right (RIGHT) to the right, bottom-right (DOWN)
                // to the bottom and bottom-left (LEFT) to the left.
                Box(
                    modifier = Modifier
                        .padding(horizontal = margin)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .border(2.dp, ColorE1E, CircleShape)
                        .clip(shape = CircleShape)
                        .background(Color6FF)
                        .rotate(45f)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ButtonDirection(
                                RemoteKey.UP,
                                sizeItem,
                                onClick
                            )
                            ButtonDirection(
                                RemoteKey.RIGHT,
                                sizeItem,
                                onClick
                            )
                        }
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ButtonDirection(
                                RemoteKey.LEFT,
                                sizeItem,
                                onClick
                            )
                            ButtonDirection(
                                RemoteKey.DOWN,
                                sizeItem,
                                onClick
                            )
                        }
                    }
                    // ButtonOk comes after the Column in the same Box, so it is drawn on top of
                    // the four inner corners where the cells meet.
                    ButtonOk(
                        size = sizeRect / 2,
                        onClick
                    )
                }
            }

            RemoteKey.TRACKPAD -> {
                // This branch pads with marginRemote rather than margin. It uses sizeRect only for
                // its height, while its width fills what is left after that padding.
                Box(
                    modifier = Modifier
                        .padding(horizontal = marginRemote)
                        .fillMaxWidth()
                        .height(sizeRect)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.bg_trackpad),
                        contentDescription = "track_pad",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    // The detector comes after the image and fills the same Box, so it lies over
                    // the whole pad and gets its drags and taps.
                    ViewDetectTrackpad(onClick)
                }
            }

            else -> {}
        }

    }

}


/**
 * Draws one remote key as a stretched background image with the key's icon centred in white. The
 * key is sent on ACTION_DOWN, so it fires on press rather than on release. The filter returns true
 * for every event, so this button takes the whole gesture. While pressed, isTouch shows
 * bg_button_off; ACTION_UP or losing focus brings back bg_button_on. When isPremium is false a 16
 * dp crown is drawn top-right, and a press still calls onClick.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ButtonRoku(remoteKey: RemoteKey, modifier: Modifier = Modifier, onClick: (RemoteKey) -> Unit, isPremium: Boolean = true) {
    var isTouch by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .background(ColorTransparent)
            .pointerInteropFilter {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        onClick.invoke(remoteKey)
                        isTouch = true
                    }

                    MotionEvent.ACTION_UP -> {
                        isTouch = false
                    }
                }
                return@pointerInteropFilter true
            }
            .onFocusChanged {
                if (!it.isFocused)
                    isTouch = false
            }
    ) {
        Image(
            painter = painterResource(id = if (isTouch) R.drawable.bg_button_off else R.drawable.bg_button_on),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Icon(
            painter = painterResource(id = remoteKey.res),
            contentDescription = remoteKey.name,
            modifier = Modifier.align(Alignment.Center),
            tint = ColorWhite
        )

        if (!isPremium)
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_crown),
                    contentDescription = "crown",
                    modifier = Modifier
                        .size(16.dp).align(Alignment.TopEnd)
                )
            }
    }
}

/**
 * Draws one arrow cell of the direction cross, taking half its row's width through weight 1f. The
 * background image is clipped by getShape with corner as the radius and turned by getRotateButton,
 * and the icon is turned by getRotateIcon. The key is sent on ACTION_DOWN. While pressed the cell
 * shows bg_art with a Color86B icon, and once released it shows bg_art_select with a Color7FC
 * icon.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RowScope.ButtonDirection(remoteKey: RemoteKey, corner: Dp, onClick: (RemoteKey) -> Unit) {
    val state = remember { mutableStateOf(false) }
    val painter =
        painterResource(id = if (state.value) R.drawable.bg_art else R.drawable.bg_art_select)
    // Keying remember on state.value recomputes the tint only when the pressed flag flips.
    val color =
        remember(state.value) { if (state.value) Color86B else Color7FC }

    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
    ) {
        Image(
            painter = painter,
            contentDescription = "art",
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .clip(
                    getShape(remoteKey, corner)
                )
                .fillMaxWidth()
                .align(Alignment.Center)
                .rotate(getRotateButton(remoteKey))
                .pointerInteropFilter {
                    // Only the image carries the touch filter. Losing focus also clears the
                    // pressed look, as in ButtonRoku.
                    when (it.action) {
                        MotionEvent.ACTION_DOWN -> {
                            state.value = true
                            onClick.invoke(remoteKey)
                        }

                        MotionEvent.ACTION_UP -> {
                            state.value = false
                        }
                    }
                    return@pointerInteropFilter true
                }
                .onFocusChanged {
                    if (!it.isFocused)
                        state.value = false
                },
            contentScale = ContentScale.FillWidth
        )
        Icon(
            painter = painterResource(id = remoteKey.res),
            contentDescription = "up",
            modifier = Modifier
                .size(24.dp)
                .rotate(getRotateIcon(remoteKey))
                .align(Alignment.Center),
            tint = color
        )
    }
}

/**
 * Draws the centre OK button at the given size, centred in the pad. RemoteKey.OK is sent on
 * ACTION_DOWN. The pressed state shows bg_ok until ACTION_UP brings back bg_ok_select.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BoxScope.ButtonOk(size: Dp, onClick: (RemoteKey) -> Unit) {
    val state = remember { mutableStateOf(false) }
    val painter =
        painterResource(id = if (state.value) R.drawable.bg_ok else R.drawable.bg_ok_select)

    Box(
        modifier = Modifier
            .size(size)
            .align(Alignment.Center)
    ) {
        Image(
            painter = painter,
            contentDescription = "button_ok",
            modifier = Modifier
                .fillMaxSize()
                .pointerInteropFilter {
                    when (it.action) {
                        MotionEvent.ACTION_DOWN -> {
                            state.value = true
                            onClick.invoke(RemoteKey.OK)
                        }

                        MotionEvent.ACTION_UP -> {
                            state.value = false
                        }
                    }
                    return@pointerInteropFilter true
                }
        )
        // The label is rotated -45 degrees to cancel the pad's 45-degree rotation, so OK reads
        // level on screen.
        Text(
            text = "OK",
            modifier = Modifier
                .align(Alignment.Center)
                .rotate(-45f),
            style = AppTextStyle.typography.h1.copy(color = Color7FC, fontSize = 28.sp)
        )
    }
}

/**
 * Icon angles step by 90 degrees in the same order as getRotateButton, each 45 degrees ahead.
 * Added to the pad's 45 degrees, UP's icon ends at 90 in total, RIGHT at 180, DOWN at 270 and LEFT
 * at 0. Any other key is left unrotated.
 */
private fun getRotateIcon(key: RemoteKey): Float {
    return when (key) {
        RemoteKey.UP -> 45f
        RemoteKey.RIGHT -> 135f
        RemoteKey.DOWN -> 225f
        RemoteKey.LEFT -> -45f
        else -> 0f
    }
}

/**
 * Turns the shared arrow background a quarter turn per key, clockwise from UP: UP 0, RIGHT 90,
 * DOWN 180, LEFT -90. Any other key gets 0.
 */
private fun getRotateButton(key: RemoteKey): Float {
    return when (key) {
        RemoteKey.UP -> 0f
        RemoteKey.RIGHT -> 90f
        RemoteKey.DOWN -> 180f
        RemoteKey.LEFT -> -90f
        else -> 0f
    }
}

/**
 * Rounds only the corner of each cell that faces the grid centre, where OK sits. UP is the
 * top-left cell, so it rounds bottomEnd. RIGHT is top-right, so bottomStart. DOWN is bottom-right,
 * so topStart. LEFT is bottom-left, so topEnd. Other keys get all four corners rounded by 20 dp.
 */
private fun getShape(key: RemoteKey, corner: Dp): Shape {
    return when (key) {
        RemoteKey.UP -> RoundedCornerShape(
            bottomEnd = corner
        )

        RemoteKey.RIGHT -> RoundedCornerShape(
            bottomStart = corner
        )

        RemoteKey.DOWN -> RoundedCornerShape(
            topStart = corner
        )

        RemoteKey.LEFT -> RoundedCornerShape(
            topEnd = corner
        )

        else -> RoundedCornerShape(20.dp)
    }
}
