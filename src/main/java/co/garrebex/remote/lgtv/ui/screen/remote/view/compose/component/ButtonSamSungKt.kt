/*
 * Draws remote-control buttons for a Samsung-style layout: one shows an icon with a small caption,
 * the other shows a large text label. Each keeps its own remembered pressed flag, which picks
 * between two background drawables. Raw touch events set that flag and report the button's key to
 * the caller. A private helper turns a few keys into display captions and uses the enum name for
 * all others.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import androidx.compose.ui.res.painterResource

/**
 * Icon-and-caption button; remoteKey.res must name a drawable here, since it is passed to
 * painterResource.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ButtonSamsung(
    remoteKey: RemoteKey,
    modifier: Modifier = Modifier,
    onClick: (RemoteKey) -> Unit
) {
    // Starts false, so the button first shows the bg_button_on drawable; each button instance
    // keeps its own flag across recompositions.
    var isOff by remember { mutableStateOf(false) }
    val background = if (isOff) {
        painterResource(R.drawable.bg_button_off)
    } else {
        painterResource(R.drawable.bg_button_on)
    }
    Box(
        modifier = modifier
            .background(ColorTransparent)
            .pointerInteropFilter { event ->
                // The click fires on touch down; the pressed look lasts until touch up
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isOff = true
                        // Runs once per touch down, so holding the finger on the button sends the
                        // key only once.
                        onClick.invoke(remoteKey)
                    }

                    MotionEvent.ACTION_UP -> {
                        isOff = false
                    }
                }
                // Claiming every event matters: if ACTION_DOWN were not consumed, the matching
                // ACTION_UP would not arrive here and the button would stay in its off look.
                true
            }
    ) {
        // Drawn first and stretched with FillBounds to the Box's size, so the icon and caption sit
        // on top of the background at any button size.
        Image(
            painter = background,
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = remoteKey.res),
                contentDescription = remoteKey.name,
                modifier = Modifier,
                tint = Color86B
            )
            // The caption comes from getTextRemoteKey, not from a string resource, so its text is
            // not localized.
            Text(
                text = getTextRemoteKey(remoteKey),
                modifier = Modifier.padding(top = 4.dp),
                style = AppTextStyle.typography.caption.copy(
                    color = Color86B,
                    fontSize = 10.sp,
                    fontWeight = FontWeight(100),
                    lineHeight = 13.sp
                )
            )
        }
    }
}

/**
 * Text-only button with the same touch and background logic; here remoteKey.res must name a string
 * resource, because it is passed to getString.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ButtonTextSamsung(
    remoteKey: RemoteKey,
    modifier: Modifier = Modifier,
    onClick: (RemoteKey) -> Unit
) {
    var isOff by remember { mutableStateOf(false) }
    val background = if (isOff) {
        painterResource(R.drawable.bg_button_off)
    } else {
        painterResource(R.drawable.bg_button_on)
    }
    // Needed because the label is read through Context.getString rather than a Compose string
    // resource lookup.
    val context = LocalContext.current
    Box(
        modifier = modifier
            .background(ColorTransparent)
            .pointerInteropFilter { event ->
                // The click fires on touch down; the pressed look lasts until touch up
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isOff = true
                        onClick.invoke(remoteKey)
                    }

                    MotionEvent.ACTION_UP -> {
                        isOff = false
                    }
                }
                true
            }
    ) {
        Image(
            painter = background,
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The label is centred directly in the Box at 32sp; this variant has no icon and no
        // caption.
        Text(
            text = context.getString(remoteKey.res),
            modifier = Modifier.align(Alignment.Center),
            style = AppTextStyle.typography.caption.copy(
                color = Color86B,
                fontSize = 32.sp,
                fontWeight = FontWeight(300),
                lineHeight = 38.sp
            )
        )
    }
}

/**
 * Only three keys get custom captions: for example, RemoteKey.TTX shows "TTX / MIX" and PRE_CH
 * shows "PRE-CH". Every other key shows its enum constant's name unchanged.
 */
private fun getTextRemoteKey(remoteKey: RemoteKey): String {
    return when (remoteKey) {
        RemoteKey.TTX -> "TTX / MIX"
        RemoteKey.PRE_CH -> "PRE-CH"
        RemoteKey.E_MANUAL -> "E-MANUAL"
        else -> remoteKey.name
    }
}
