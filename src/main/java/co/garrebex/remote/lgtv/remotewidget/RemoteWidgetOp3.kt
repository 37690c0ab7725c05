/*
 * Draws a TV remote as a Glance home-screen widget, with power, app, volume, directional-pad and
 * channel buttons. Three remembered flags choose what is drawn: the no-device view takes
 * precedence over the premium view, which takes precedence over the remote layout. Every button
 * sends its key through the local press function. press gives the premium flag to checkOnClick and
 * hands the key to WidgetStateHelper.handleAction, whose callback raises the no-device flag. A
 * launched effect initialises WidgetStateHelper once per composition.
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
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.ColorBlack

class RemoteWidgetOp3 : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // All three flags start false, so a fresh composition shows the remote layout.
            val isInitialized = remember { mutableStateOf(false) }
            val isShowPremium = remember { mutableStateOf(false) }
            val isShowNoDevice = remember { mutableStateOf(false) }

            // The key is the remembered MutableState object, not its value, so setting the value
            // to true does not restart this effect.
            LaunchedEffect(isInitialized) {
                // Guards against running init again if the effect starts while the flag is already
                // true.
                if (isInitialized.value) return@LaunchedEffect
                WidgetStateHelper.init(context)
                isInitialized.value = true
            }

            // Shared by all eleven key handlers, so the premium check and the no-device fallback
            // behave the same for every button.
            fun press(key: RemoteKey) {
                checkOnClick(isShowPremium) {
                    WidgetStateHelper.handleAction(context, key) {
                        isShowNoDevice.value = true
                    }
                }
            }

            // The no-device check sits outermost, so the connect view wins even when the premium
            // flag is also set.
            if (!isShowNoDevice.value) {
                if (!isShowPremium.value) {
                    Column(
                        GlanceModifier
                            .fillMaxSize()
                            .background(ColorBlack)
                            .padding(vertical = AppDimens.regularSpacing),
                        verticalAlignment = Alignment.CenterVertically,
                        ) {
                        Row(
                            modifier = GlanceModifier.fillMaxWidth()
                                .height(40.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            VSpacingWidget(83.dp)
                            Image(
                                provider = ImageProvider(
                                    R.drawable.ic_widget_power_off
                                ),
                                contentDescription = "power_widget",
                                modifier = GlanceModifier
                                    .size(40.dp)
                                    .clickable {
                                        press(RemoteKey.POWER)
                                    }
                            )
                            VSpacingWidget(43.dp)

                            // The size of 40 matches the 40 dp row height and the 40 dp power
                            // image beside it.
                            ButtonWidget(
                                RemoteKey.APP,
                                true,
                                size = 40,
                            ) {
                                press(RemoteKey.APP)
                            }
                        }

                        HSpacingWidget(10.dp)

                        Row(
                            modifier = GlanceModifier
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The first lambda is paired with the up icon and the second with the
                            // down icon, matching the order of the drawables.
                            VolButton(
                                R.drawable.bg_button_vol_widget,
                                R.drawable.ic_vol_up,
                                R.drawable.ic_vol_down,
                                {
                                    press(RemoteKey.VOL_UP)
                                },
                                {
                                    press(RemoteKey.VOL_DOWN)
                                })

                            // The handler order here is left, right, down, up, enter, so swapping
                            // lambdas changes which key each arrow sends.
                            DirectionWidget(
                                {
                                    press(RemoteKey.LEFT)
                                },
                                {
                                    press(RemoteKey.RIGHT)
                                },
                                {
                                    press(RemoteKey.DOWN)
                                },
                                {
                                    press(RemoteKey.UP)
                                },
                                {
                                    press(RemoteKey.ENTER)
                                })

                            // The volume composable is reused for channels with channel drawables,
                            // again passing the up action first and the down action second.
                            VolButton(
                                R.drawable.bg_button_ch_widget,
                                R.drawable.ic_widget_up,
                                R.drawable.ic_widget_down,
                                {
                                    press(RemoteKey.KEY_CHUP)
                                },
                                {
                                    press(RemoteKey.KEY_CHDOWN)
                                }
                            )
                        }
                    }
                } else {
                    // Dismissing the premium view only clears its flag, which brings the remote
                    // layout back on the next composition.
                    PremiumView {
                        isShowPremium.value = false
                    }
                }
            } else {
                // The flag is cleared before gotoApp, so the widget shows the remote layout again
                // and does not stay stuck on the connect view.
                ConnectView {
                    isShowNoDevice.value = false
                    WidgetStateHelper.gotoApp(context)
                }
            }
        }
    }
}
