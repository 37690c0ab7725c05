/*
 * Draws a home-screen app widget with Glance that lays out TV remote controls: power and mute on
 * top, a directional pad in the middle, then volume, back and play along the bottom. Three
 * remembered flags decide what is shown, and a launched effect runs WidgetStateHelper.init once
 * before marking the widget initialized. Each control passes the premium flag and its action to
 * checkOnClick, and the action sends one RemoteKey through WidgetStateHelper.handleAction, whose
 * trailing callback raises the no-device flag. When that flag is set the connect view replaces
 * everything; otherwise the premium flag picks the premium view or the remote layout.
 */
package co.garrebex.remote.lgtv.remotewidget

import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.ColorBlack

class RemoteWidgetOp1: GlanceAppWidget() {

    private val TAG = "RemoteWidgetOp1"

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {

            // The three flags belong to this composition: remember keeps them across
            // recompositions, but they start at false again whenever provideContent builds a new
            // composition.
            val isShowPremium = remember { mutableStateOf(false) }
            val isShowNoDevice = remember { mutableStateOf(false) }
            val isInitialized = remember { mutableStateOf(false) }

            // The key is the remembered state object, not its value, so setting the flag to true
            // does not restart the effect. The inner check still stops init from running twice if
            // the effect is launched again.
            LaunchedEffect(isInitialized) {
                if (!isInitialized.value) {
                    WidgetStateHelper.init(context = context)
                    isInitialized.value = true
                }
            }

            // This flag is checked before the premium flag, so when both are true the connect view
            // wins. Its callback clears the flag first and then hands off to
            // WidgetStateHelper.gotoApp.
            if (isShowNoDevice.value) {
                ConnectView {
                    isShowNoDevice.value = false
                    WidgetStateHelper.gotoApp(context)
                }
                // Ends this pass of the content lambda so the remote layout is not composed
                // beneath the connect view. The layout comes back on the next recomposition after
                // the flag is cleared.
                return@provideContent
            }

            // Within this class the premium flag is only ever cleared, by PremiumView's callback.
            // Any true value must come from checkOnClick, which is handed the state object itself.
            if (isShowPremium.value) {
                PremiumView {
                    isShowPremium.value = false
                }
            } else {
                // Full-size black column that centres its three bands vertically: the top row, the
                // directional pad, and the bottom row.
                Column(
                    modifier = GlanceModifier
                        .padding(horizontal = AppDimens.smallSpacing)
                        .fillMaxSize()
                        .background(color = ColorBlack),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .height(50.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            provider = ImageProvider(R.drawable.ic_widget_power_off),
                            contentDescription = "power_widget",
                            modifier = GlanceModifier
                                .size(40.dp)
                                .clickable {
                                    // Every control has the same two-step shape. checkOnClick gets
                                    // the premium flag and an action, and that action sends one
                                    // RemoteKey through handleAction. The trailing lambda of
                                    // handleAction is the only place in this class that turns on
                                    // the no-device screen. Keep this shape when adding a key so
                                    // both the premium and connect screens stay reachable from it.
                                    checkOnClick(isShowPremium) {
                                        WidgetStateHelper.handleAction(context, RemoteKey.POWER) {
                                            isShowNoDevice.value = true
                                        }
                                    }
                                }
                        )
                        // Puts a 10 dp gap between the power icon and the next item in the row.
                        VSpacingWidget(10.dp)
                        Column(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(text = "")
                        }
                        VSpacingWidget(10.dp)
                        // The fixed 40 dp height matches the 40 dp power icon, so both controls
                        // fit inside the 50 dp row.
                        Box(modifier = GlanceModifier.height(40.dp)) {
                            ButtonWidget(
                                RemoteKey.MUTE,
                                true,
                                40,
                                onClick = {
                                    checkOnClick(isShowPremium) {
                                        WidgetStateHelper.handleAction(context, RemoteKey.MUTE) {
                                            isShowNoDevice.value = true
                                        }
                                    }
                                },
                            )
                        }
                    }
                    // Directional pad callbacks in order: left, right, down (bottom), up (top), enter
                    DirectionWidget(
                        {
                            // The five lambdas are matched to keys only by their position, in the
                            // order given above. Because each one has the same shape, swapping two
                            // of them would compile but send the wrong key.
                            checkOnClick(isShowPremium) {
                                WidgetStateHelper.handleAction(context, RemoteKey.LEFT) {
                                    isShowNoDevice.value = true
                                }
                            }
                        },
                        {
                            checkOnClick(isShowPremium) {
                                WidgetStateHelper.handleAction(context, RemoteKey.RIGHT) {
                                    isShowNoDevice.value = true
                                }
                            }
                        },
                        {
                            checkOnClick(isShowPremium) {
                                WidgetStateHelper.handleAction(context, RemoteKey.DOWN) {
                                    isShowNoDevice.value = true
                                }
                            }
                        },
                        {
                            checkOnClick(isShowPremium) {
                                WidgetStateHelper.handleAction(context, RemoteKey.UP) {
                                    isShowNoDevice.value = true
                                }
                            }
                        },
                        {
                            checkOnClick(isShowPremium) {
                                WidgetStateHelper.handleAction(context, RemoteKey.ENTER) {
                                    isShowNoDevice.value = true
                                }
                            }
                        }
                    )
                    // Adds a 15 dp gap between the directional pad and the bottom row.
                    HSpacingWidget(15.dp)
                    Row(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .height(46.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Volume callbacks in order: up, down
                        VolButtonHorizontal(
                            {
                                // The first lambda is volume up and the second is volume down. As
                                // with the pad, the order alone decides which key each one sends.
                                checkOnClick(isShowPremium) {
                                    WidgetStateHelper.handleAction(context, RemoteKey.VOL_UP) {
                                        isShowNoDevice.value = true
                                    }
                                }
                            },
                            {
                                checkOnClick(isShowPremium) {
                                    WidgetStateHelper.handleAction(context, RemoteKey.VOL_DOWN) {
                                        isShowNoDevice.value = true
                                    }
                                }
                            }
                        )
                        VSpacingWidget(10.dp)
                        // Only the key and onClick are passed here, so this button takes
                        // ButtonWidget's defaults for the arguments that the mute button sets
                        // explicitly.
                        ButtonWidget(
                            RemoteKey.BACK,
                            onClick = {
                                checkOnClick(isShowPremium) {
                                    WidgetStateHelper.handleAction(context, RemoteKey.BACK) {
                                        isShowNoDevice.value = true
                                    }
                                }
                            },
                        )
                        VSpacingWidget(10.dp)
                        // Play is the last control in the layout and is wired the same way: a tap
                        // with no device reported switches to the connect view on the next
                        // recomposition.
                        ButtonWidget(
                            RemoteKey.PLAY,
                            onClick = {
                                checkOnClick(isShowPremium) {
                                    WidgetStateHelper.handleAction(context, RemoteKey.PLAY) {
                                        isShowNoDevice.value = true
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }


}
