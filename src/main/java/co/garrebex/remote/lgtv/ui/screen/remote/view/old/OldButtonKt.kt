/*
 * Draws the touch controls of an on-screen TV remote: a rotated four-way pad with a centre OK key,
 * labelled key buttons, channel and volume rockers, a direction/trackpad switch, a swipe trackpad
 * and a top row that arranges some of these. Each button keeps its own remembered pressed state,
 * which selects its drawable. Each button reports a RemoteKey through its onClick lambda the
 * moment a finger goes down, not on release. No state is shared between the composables.
 * ViewTopSamsung sends the switch choice out as RemoteKey.DIRECTION or TRACKPAD, and ViewDirection
 * draws the pad or the trackpad for whichever of those keys it is given.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package co.garrebex.remote.lgtv.ui.screen.remote.view.old

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.VolState
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioScreen
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color426
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorCF0
import co.garrebex.remote.lgtv.ui.theme.ColorE1E
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.getScreenWidth
import co.garrebex.remote.lgtv.widget.gradientBackground
import co.garrebex.remote.lgtv.widget.noRippleClickable

/**
 * One quarter of the direction pad. weight(1f) splits its Row evenly with the other quarter, and
 * the drawable follows isPress on every recomposition.
 */
@Composable fun RowScope.ButtonDirection(remoteKey: RemoteKey, onClick: (RemoteKey) -> Unit) {
    var isPress  by remember { mutableStateOf(false) }
    val res = if (isPress) R.drawable.bg_art else R.drawable.bg_art_select
    // Chosen once, on the first composition
    val tint = remember { if (isPress) Color86B else ColorC67 }
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
    ) {
        // The same arc drawable is turned by getRotateButton so that one image serves all four
        // quarters. The filter returns true for every event, so the Image consumes all touches on
        // it. Only ACTION_DOWN and ACTION_UP are handled, and other actions such as ACTION_MOVE
        // leave isPress unchanged.
        Image(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .fillMaxWidth()
                .align(Alignment.Center)
                .rotate(getRotateButton(remoteKey))
                .pointerInteropFilter { event ->
                    when (event.action) {
                        // The key is sent once on touch-down, so holding the finger down does not
                        // repeat it and releasing it sends nothing.
                        MotionEvent.ACTION_DOWN -> { isPress = true; onClick(remoteKey) }
                        MotionEvent.ACTION_UP -> isPress = false
                    }
                    true
                }
                .onFocusChanged {
                    // Losing focus is a second way to clear the pressed look, besides ACTION_UP.
                    if (!it.isFocused) {
                        isPress = false
                    }
                },
            painter = painterResource(id = res),
            contentDescription = "art",
            contentScale = ContentScale.FillWidth,
        )
        // ViewDirection rotates the whole pad by 45°, and this icon angle adds to that. For
        // example, UP ends at 45+45=90°, RIGHT at 180°, DOWN at 270° and LEFT at 0°.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .rotate(getRotateIcon(remoteKey))
                .align(Alignment.Center),
            painter = painterResource(id = remoteKey.res),
            contentDescription = "up",
            tint = tint
        )
    }
}

/**
 * Returns a quarter turn in degrees for Modifier.rotate: RIGHT 90, DOWN 180 and LEFT -90. UP and
 * every other key stay at 0.
 */
private fun getRotateButton(key: RemoteKey) :Float {
    var res = 0f
    when (key) {
        RemoteKey.RIGHT -> { res = 90f }
        RemoteKey.DOWN -> { res = 180f }
        RemoteKey.LEFT -> { res = -90f }
        else -> {}
    }
    return res
}

/**
 * Each direction is a quarter turn from the next, offset by 45°. Any key that is not one of the
 * four directions gets 0.
 */
private fun getRotateIcon(key: RemoteKey) :Float {
    val res = when (key) {
        RemoteKey.UP -> { 45f }
        RemoteKey.RIGHT -> { 135f }
        RemoteKey.DOWN -> { 225f }
        RemoteKey.LEFT -> { -45f }
        else -> { 0f }
    }
    return res
}

/**
 * Three keys get hand-written labels. Every other key shows its enum name unchanged, so RETURN
 * shows as "RETURN".
 */
private fun getTextRemoteKey(remoteKey: RemoteKey): String {
    if (remoteKey == RemoteKey.TTX) {
        return "TTX / MIX"
    }
    if (remoteKey == RemoteKey.PRE_CH) {
        return "PRE-CH"
    }
    if (remoteKey == RemoteKey.E_MANUAL) {
        return "E-MANUAL"
    }
    return remoteKey.name
}

/**
 * The centre OK key. ViewDirection places it inside the same 45°-rotated box as the four quarters,
 * sized to half of its leftover width. It is centred over the 2×2 grid.
 */
@Composable
fun BoxScope.ButtonOk(size: Dp, onClick: (RemoteKey) -> Unit) {
    var isPressed  by remember { mutableStateOf(false) }
    val res = if (isPressed) R.drawable.bg_ok else R.drawable.bg_ok_select
    Box(
        modifier = Modifier
            .size(size)
            .align(Alignment.Center)
    ) {
        // Stacked after the quarters, this Image covers the middle of the pad and consumes the
        // touches there, so they send OK and not a direction.
        Image(
            modifier = Modifier
                .fillMaxSize()
                .pointerInteropFilter { event ->
                    when (event.action) {
                        // OK is sent on touch-down. Unlike the direction quarters, there is no
                        // focus handler here, so only ACTION_UP clears the pressed look.
                        MotionEvent.ACTION_DOWN -> { isPressed = true; onClick(RemoteKey.OK) }
                        MotionEvent.ACTION_UP -> isPressed = false
                    }
                    true
                },
            painter = painterResource(id = res),
            contentDescription = "button_ok",
        )
        // The -45° turn cancels the container's +45° rotation, so the label reads upright.
        Text(
            text = stringResource(id = R.string.ok),
            modifier = Modifier
                .align(Alignment.Center)
                .rotate(-45f),
            style = AppTextStyle.typography.h1.copy(color = ColorC67, fontSize = 28.sp)
        )
    }
}

/**
 * A rectangular key whose whole box is the touch target. Its size comes entirely from the caller's
 * modifier; ViewTopSamsung, for example, gives it a full width and aspectRatio(ratioScreen).
 */
@Composable
fun ButtonSamsung(remoteKey: RemoteKey, modifier: Modifier = Modifier, onClick: (RemoteKey) -> Unit) {
    var isPressed by remember { mutableStateOf(false) }
    // bg_button_off is shown while pressed and bg_button_on at rest.
    val background = if (isPressed) R.drawable.bg_button_off else R.drawable.bg_button_on
    Box(
        modifier = modifier
            .background(ColorTransparent, RectangleShape)
            .pointerInteropFilter { event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> { isPressed = true; onClick(remoteKey) }
                    MotionEvent.ACTION_UP -> isPressed = false
                }
                true
            }
    ) {
        Image(
            painter = painterResource(id = background),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The icon and label are stacked and centred over the background, which fills the whole
        // box.
        Column (modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally,){
            Icon(
                modifier = Modifier,
                painter = painterResource(id = remoteKey.res),
                contentDescription = remoteKey.name,
                tint = Color86B
            )
            // The label comes from getTextRemoteKey, so keys like PRE_CH read "PRE-CH" and not
            // their raw enum name.
            Text(modifier = Modifier.padding(top = 4.dp), text = getTextRemoteKey(remoteKey),
                style = AppTextStyle.typography.caption.copy(
                    color = Color86B,
                    fontSize = 10.sp,
                    fontWeight = FontWeight(100),
                    lineHeight = 13.sp
                ))
        }
    }
}

/**
 * The channel rocker reuses VolState and the volume drawables. VOL_UP here means the channel-up
 * half is held and VOL_DOWN the channel-down half.
 */
@Composable
fun ButtonSamsungCH(width: Dp, height: Dp, onClick: (RemoteKey) -> Unit) {
    var isPress by remember { mutableStateOf(VolState.NONE) }
    val background =  when (isPress) {
        VolState.NONE -> R.drawable.bg_vol
        VolState.VOL_UP -> R.drawable.bg_vol_up
        VolState.VOL_DOWN -> R.drawable.bg_vol_down
    }

    Box(modifier = Modifier
        .width(width)
        .height(height)) {
        Image(
            painter = painterResource(id = background),
            contentDescription = "bg_vol",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The two icons each take weight(1f) of the column, so the top half and bottom half are
        // the touch zones, with the "CH" label between them.
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same icon resource is turned 90° here and -90° below so that the two halves
            // point in opposite directions.
            Icon(
                painter = painterResource(id = RemoteKey.KEY_CHUP.res),
                contentDescription = "vol_up",
                modifier = Modifier
                    .weight(1f)
                    .rotate(90f)
                    .pointerInteropFilter { event ->
                        when (event.action) {
                            // Touch-down sets the highlighted half and sends KEY_CHUP at once;
                            // release returns the background to bg_vol.
                            MotionEvent.ACTION_DOWN -> { isPress = VolState.VOL_UP; onClick(RemoteKey.KEY_CHUP) }
                            MotionEvent.ACTION_UP -> isPress = VolState.NONE
                        }
                        true
                    }
                    .onFocusChanged {
                        // Only the upper icon resets on focus loss. The lower icon relies on
                        // ACTION_UP alone.
                        if (!it.isFocused) {
                            isPress = VolState.NONE
                        }
                    },
                tint = Color86B
            )
            Text(text = "CH",
                style = AppTextStyle.typography.caption.copy(color = Color86B, fontSize = 12.sp))
            Icon(
                painter = painterResource(id = RemoteKey.KEY_CHDOWN.res),
                contentDescription = "vol_down",
                modifier = Modifier
                    .weight(1f)
                    .rotate(-90f)
                    .pointerInteropFilter { event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> { isPress = VolState.VOL_DOWN; onClick(RemoteKey.KEY_CHDOWN) }
                            MotionEvent.ACTION_UP -> isPress = VolState.NONE
                        }
                        true
                    },
                tint = Color86B
            )
        }
    }
}

/**
 * The volume rocker works like ButtonSamsungCH, but with VOL_UP and VOL_DOWN and with unrotated
 * icons.
 */
@Composable
fun ButtonSamsungVol(width: Dp, height: Dp, onClick: (RemoteKey) -> Unit) {
    var isPress by remember { mutableStateOf(VolState.NONE) }
    val background =  when (isPress) {
        VolState.NONE -> R.drawable.bg_vol
        VolState.VOL_UP -> R.drawable.bg_vol_up
        VolState.VOL_DOWN -> R.drawable.bg_vol_down
    }

    Box(modifier = Modifier
        .width(width)
        .height(height)) {
        Image(
            painter = painterResource(id = background),
            contentDescription = "bg_vol",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The top half of the column sends VOL_UP on touch-down and lights up the bg_vol_up
            // background.
            Icon(
                painter = painterResource(id = RemoteKey.VOL_UP.res),
                contentDescription = "vol_up",
                modifier = Modifier
                    .weight(1f)
                    .pointerInteropFilter { event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> { isPress = VolState.VOL_UP; onClick(RemoteKey.VOL_UP) }
                            MotionEvent.ACTION_UP -> isPress = VolState.NONE
                        }
                        true
                    }
                    .onFocusChanged {
                        if (!it.isFocused) {
                            isPress = VolState.NONE
                        }
                    },
                tint = Color86B
            )

            // The string resource is uppercased in code, so the label is always shown in capitals
            // whatever the translation's case.
            Text(text = stringResource(R.string.vol).uppercase(),
                style = AppTextStyle.typography.caption.copy(color = Color86B, fontSize = 12.sp))

            // The bottom half sends VOL_DOWN. Like the channel rocker, it has no focus reset.
            Icon(
                painter = painterResource(id = RemoteKey.VOL_DOWN.res),
                contentDescription = "vol_down",
                modifier = Modifier
                    .weight(1f)
                    .pointerInteropFilter{ event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> { isPress = VolState.VOL_DOWN; onClick(RemoteKey.VOL_DOWN) }
                            MotionEvent.ACTION_UP -> isPress = VolState.NONE
                        }
                        true
                    },
                tint = Color86B
            )
        }
    }
}

/**
 * The selected look of a switch segment: the button background at a 1.47 width-to-height ratio,
 * with a 24dp icon in Color86B.
 */
@Composable
private fun BoxScope.KeySelectToggle(key: RemoteKey) {
    Box(
        modifier = Modifier
            .aspectRatio(1.47f)
            .fillMaxSize()
            .align(Alignment.Center)
    ){
        Image(
            painter = painterResource(id = R.drawable.bg_button_on),
            contentDescription = "bg_one",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Icon(
            modifier = Modifier
                .align(Alignment.Center)
                .size(24.dp),
            painter = painterResource(id = key.res),
            contentDescription = "icon_fir",
            tint = Color86B
        )
    }

}

/**
 * The unselected look: just a smaller 20dp icon in Color426, with no background.
 */
@Composable
private fun BoxScope.KeyToggle(key: RemoteKey) {
    Icon(
        modifier = Modifier
            .size(20.dp)
            .align(Alignment.Center),
        painter = painterResource(id = key.res),
        contentDescription = "icon_sec",
        tint = Color426
    )
}

/**
 * A two-segment switch. isToggle is true when the direction segment is selected, and it starts
 * true on first composition. Tapping a segment selects it and calls its callback, even if it was
 * already selected.
 */
@Composable
fun ButtonSamsungTrackpadToggle(modifier: Modifier = Modifier, onDirection: () -> Unit, onTrackpad: () -> Unit) {
    val colors = listOf(ColorCF0, ColorWhite)
    var isToggle by remember { mutableStateOf(true) }
    val shape = RoundedCornerShape(16.dp)
    // rememberUpdatedState makes isPremium follow the current LocalPremiumState value on each
    // recomposition.
    val isPremium by rememberUpdatedState(LocalPremiumState.current.isPremium)

    // clip, border and background all use the same 16dp shape, so the gradient and the border
    // share rounded corners.
    Box(
        modifier = modifier
            .clip(shape)
            .border(1.25.dp, ColorWhite.copy(alpha = 0.4f), shape)
            .background(ColorTransparent, shape)
            .gradientBackground(colors, -90f)
            .padding(5.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each segment takes weight(1f), so each is half the width of the Row.
            Box(modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(12.dp))
                .noRippleClickable { isToggle = true; onDirection() }
            ){
                if (isToggle) {
                    KeySelectToggle(key = RemoteKey.DIRECTION)
                } else {
                    KeyToggle(key = RemoteKey.DIRECTION)
                }
            }

            Box(modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(12.dp))
                .noRippleClickable { isToggle = false; onTrackpad() }){
                if (isToggle) {
                    KeyToggle(RemoteKey.TRACKPAD)
                } else {
                    KeySelectToggle(key = RemoteKey.TRACKPAD)
                }
            }
        }

        // For non-premium users a crown is drawn in the top-end corner. It is drawn after the Row,
        // so it sits on top. The click handlers themselves do not check isPremium.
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
 * A swipe surface. lastY holds the y position at which the drag started, or -1 when there is no
 * reference point.
 */
@Composable
fun ViewDetectTrackpad(onClick: (RemoteKey) -> Unit) {
    var lastY by remember { mutableIntStateOf(-1) }

    Box(modifier = Modifier
        .fillMaxSize()
        .pointerInput(Unit) {
            // A vertical drag sends a single UP or DOWN key
            detectVerticalDragGestures(
                onDragStart = { offset -> lastY = offset.y.toInt() },
                onDragEnd = { lastY = -1 }
            ) { change, _ ->
                val y = change.position.y.toInt()
                // For example, a drag that starts at y=100 and first moves to y=112 sends DOWN,
                // because 112>100. lastY then becomes -1, so the rest of that drag sends nothing.
                // A move that does not change y, such as 100 to 100, is ignored and keeps the
                // reference.
                if (lastY >= 0 && y != lastY) {
                    onClick(if (y > lastY) RemoteKey.DOWN else RemoteKey.UP)
                    lastY = -1
                }
            }
        }
        .noRippleClickable { onClick(RemoteKey.OK) }
    )
}

/**
 * differenceWidth is the screen width in dp minus 2.5×size. With a 400dp screen and the default
 * size of 60, it is 400−150=250, which sizes both the OK key and the trackpad height.
 */
@Composable
fun ViewDirection(modifier: Modifier = Modifier, key: RemoteKey, size: Dp = 60.dp, onClick: (RemoteKey) -> Unit) {
    val differenceWidth = LocalConfiguration.current.screenWidthDp.toFloat() - (size.value * 2.5).toFloat()

    Box(
        modifier = modifier.padding(top = 0.dp)
    ) {
        when (key) {
            RemoteKey.DIRECTION -> {
                // The horizontal padding equal to size shrinks the square, and aspectRatio(1f)
                // keeps it square before it is clipped to a circle. The 45° rotation turns the 2×2
                // grid into a diamond, so the four quarters face up, right, down and left.
                Box(modifier = Modifier
                    .padding(horizontal = size)
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .border(2.dp, ColorE1E, CircleShape)
                    .clip(CircleShape)
                    .background(Color6FF, RectangleShape)
                    .rotate(45f))
                {
                    // Two rows of two quarters. UP and RIGHT are on top and LEFT and DOWN below,
                    // which after the rotation puts UP at the top and DOWN at the bottom.
                    Column(modifier = Modifier.fillMaxSize()) {
                        Row(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()) {
                            ButtonDirection(RemoteKey.UP, onClick)
                            ButtonDirection(RemoteKey.RIGHT, onClick)
                        }
                        Row(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()) {
                            ButtonDirection(RemoteKey.LEFT, onClick)
                            ButtonDirection(RemoteKey.DOWN, onClick)
                        }
                    }

                    // The OK key is half of differenceWidth; with the numbers above, that is
                    // 250/2=125dp.
                    ButtonOk((differenceWidth / 2).dp, onClick)
                }
            }
            RemoteKey.TRACKPAD -> {
                // The trackpad's height is the same differenceWidth in dp, while its width fills
                // what is left after marginRemote.
                Box(modifier = Modifier
                    .padding(horizontal = marginRemote)
                    .fillMaxWidth()
                    .height(differenceWidth.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.bg_trackpad),
                        contentDescription = "track_pad",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )

                    // The detector is stacked above the background image and fills the box, so it
                    // receives every tap and swipe on the trackpad.
                    ViewDetectTrackpad(onClick)
                }
            }
            else -> {}
        }
    }
}

/**
 * The top row holds RETURN, HOME and the direction/trackpad switch. The first value from
 * getWidthHeight is the switch's width, and the second is the width of each key button.
 */
@Composable
fun ViewTopSamsung(onClick: (RemoteKey) -> Unit) {
    val (toggleWidth, buttonWidth) = getWidthHeight(getScreenWidth().dp)
    val density = LocalDensity.current
    // aspectRatio(ratioScreen) gives each button a height of width/ratioScreen, so this height
    // makes the switch as tall as the two buttons.
    val toggleHeight = buttonWidth / ratioScreen
    Row (
        modifier = Modifier.padding(horizontal = marginRemote),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The padding is end-only here, horizontal in the middle and start-only on the switch, so
        // spacing appears only between the three items and not at the row's outer edges.
        Box(modifier = Modifier
            .padding(end = paddingRemote)
            .width(buttonWidth)) {
            // The wrapper sends a fixed RETURN, which is the same key ButtonSamsung would pass in
            // anyway.
            ButtonSamsung(
                remoteKey = RemoteKey.RETURN,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = { onClick(RemoteKey.RETURN) }
            )
        }

        Box(modifier = Modifier
            .padding(horizontal = paddingRemote)
            .width(buttonWidth)) {
            ButtonSamsung(
                remoteKey = RemoteKey.HOME,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = { onClick(RemoteKey.HOME) }
            )
        }

        Box(modifier = Modifier
            .padding(start = paddingRemote)
            .width(toggleWidth)) {
            // The switch choices go out through the same onClick as ordinary keys, as
            // RemoteKey.DIRECTION or TRACKPAD, which are the two keys ViewDirection knows how to
            // draw.
            ButtonSamsungTrackpadToggle(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(toggleHeight),
                onDirection = { onClick(RemoteKey.DIRECTION) },
                onTrackpad = { onClick(RemoteKey.TRACKPAD) }
            )
        }
    }

}
