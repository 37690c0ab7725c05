/*
 * Glance widget composables for a TV remote: a prompt to connect the TV, an upgrade panel, and a
 * horizontal volume control, plus a premium gate for widget actions. Each composable only attaches
 * the caller's lambdas to a button or clickable image, so what a tap does is set by the caller.
 * checkOnClick runs an action only when WidgetStateHelper.isPremium() is true. Otherwise it sets a
 * shared MutableState to true so the caller can show PremiumView. PremiumView's button calls
 * WidgetStateHelper.gotoApp before the caller's onClick.
 */
package co.garrebex.remote.lgtv.remotewidget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Button
import androidx.glance.ButtonDefaults
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentWidth
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.ui.theme.ColorBlack
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent

/**
 * Fills the widget with a rounded light panel holding a centered message and a full-width Connect
 * button. The only behavior is the clickConnect lambda supplied by the caller.
 */
@Composable
fun ConnectView(clickConnect: () -> Unit) {
    val context = LocalContext.current
    Box(
            modifier =
                    GlanceModifier.fillMaxSize()
                            .height(360.dp)
                            .background(ColorProvider(Color(0xFFF3F6FF)))
                            .cornerRadius(22.dp),
            contentAlignment = Alignment.Center,
    ) {
        Column(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Horizontal padding applies only to the message text, so the Connect button below
            // still spans the full column width.
            Text(
                    text =
                            "Please connect your TV in app before using this feature. This step needs to be performed only once.",
                    modifier = GlanceModifier.padding(horizontal = 18.dp).fillMaxWidth(),
                    style =
                            TextStyle(
                                    color = ColorProvider(Color(0xFF4E586B)),
                                    fontSize = 20.sp,
                                    textAlign = TextAlign.Center,
                            ),
            )
            Spacer(modifier = GlanceModifier.height(12.dp))
            // clickConnect is wrapped in a new lambda rather than passed directly, so it is read
            // when the button is tapped and not when the layout is built.
            Button(
                    text = "Connect",
                    onClick = { clickConnect() },
                    modifier = GlanceModifier.fillMaxWidth(),
                    style =
                            TextStyle(
                                    color = ColorProvider(Color.White),
                                    fontSize = 16.sp,
                            ),
                    colors =
                            ButtonDefaults.buttonColors(
                                    backgroundColor = ColorProvider(Color7FC),
                                    contentColor = ColorProvider(Color.White),
                            ),
            )
        }
    }
}

/**
 * Uses the same rounded, centered frame as ConnectView, but on a black background with an artwork
 * image above an Upgrade button.
 */
@Composable
fun PremiumView(onClick: () -> Unit) {
    // LocalContext.current must be read here during composition, because the onClick lambda below
    // is not composable and cannot read composition locals itself.
    val context = LocalContext.current
    Box(
            modifier =
                    GlanceModifier.fillMaxSize()
                            .height(360.dp)
                            .background(ColorProvider(ColorBlack))
                            .cornerRadius(22.dp),
            contentAlignment = Alignment.Center,
    ) {
        Column(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The height is fixed at 210dp and the width wraps, so ContentScale.Fit scales the
            // artwork to that height while keeping its aspect ratio.
            Image(
                    provider = ImageProvider(R.drawable.widget_premium),
                    contentDescription = null,
                    modifier = GlanceModifier.height(210.dp).wrapContentWidth(),
                    contentScale = ContentScale.Fit,
            )
            Spacer(modifier = GlanceModifier.height(12.dp))
            // gotoApp runs first with the captured context, and then the caller's onClick runs.
            Button(
                    text = "Upgrade",
                    onClick = {
                        WidgetStateHelper.gotoApp(context)
                        onClick()
                    },
                    modifier = GlanceModifier.fillMaxWidth(),
                    style =
                            TextStyle(
                                    color = ColorProvider(Color.White),
                                    fontSize = 16.sp,
                            ),
                    colors =
                            ButtonDefaults.buttonColors(
                                    backgroundColor = ColorProvider(Color(0xFFF67537)),
                                    contentColor = ColorProvider(Color.White),
                            ),
            )
        }
    }
}

/**
 * A 100dp-wide box that draws a stretched background image, with the up and down icons layered on
 * top as separate tap targets.
 */
@Composable
fun VolButtonHorizontal(
        volUpClick: () -> Unit,
        volDownClick: () -> Unit,
) {
    Box(
            modifier = GlanceModifier.width(100.dp),
            contentAlignment = Alignment.Center,
    ) {
        // Background image behind the volume buttons
        Image(
                provider = ImageProvider(R.drawable.bg_button_vol_opt1_widget),
                contentDescription = "vol_button",
                contentScale = ContentScale.FillBounds,
        )
        // Box draws its children in order, so this Row sits above the background image, and its
        // icons receive the taps.
        Row(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                    provider = ImageProvider(R.drawable.ic_vol_up),
                    contentDescription = "vol_up",
                    modifier =
                            GlanceModifier.background(ColorTransparent).clickable {
                                volUpClick.invoke()
                            },
            )
            // VSpacingWidget(36.dp) sits between the up and down icons.
            VSpacingWidget(36.dp)
            Image(
                    provider = ImageProvider(R.drawable.ic_vol_down),
                    contentDescription = "vol_down",
                    modifier =
                            GlanceModifier.background(ColorTransparent).clickable {
                                volDownClick.invoke()
                            },
            )
        }
    }
}

/**
 * A plain function, not a composable, so it can run inside click handlers. Example: a tap from a
 * non-premium user sets isShowPremiumState to true and skips done; a premium user's tap calls done
 * and leaves the state unchanged. This function never sets the state back to false.
 */
fun checkOnClick(
        isShowPremiumState: MutableState<Boolean>,
        done: () -> Unit,
) {
    if (!WidgetStateHelper.isPremium()) {
        isShowPremiumState.value = true
    } else {
        done()
    }
}
