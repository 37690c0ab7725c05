/*
 * Renders a home-screen Glance widget that works as a TV remote: a volume rocker and a channel
 * rocker sit on either side of a grid of home, back, mute, play and app buttons, with a row of
 * streaming shortcuts beneath. provideGlance hands off to a single composable that remembers three
 * flags and chooses among three screens: a connect prompt, a premium prompt, or the remote itself.
 * Every button passes isShowPremium and its action to checkOnClick. The action calls
 * WidgetStateHelper.handleAction with a RemoteKey and a callback that raises isShowNoDevice. The
 * child rows receive the MutableState holders rather than their values, so a flag set from a click
 * recomposes RemoteWidgetContent and replaces the whole screen.
 */
package co.garrebex.remote.lgtv.remotewidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.ColorBlack

/**
 * Only provideGlance is overridden, and it never reads the GlanceId, so every placed instance of
 * this widget builds the same content from the Context alone.
 */
class RemoteWidgetOp4 : GlanceAppWidget() {

    override suspend fun provideGlance(
        context: Context,
        id: GlanceId,
    ) {
        // provideContent keeps the composition running for the widget session, so the remembered
        // flags in RemoteWidgetContent keep their values between clicks while that session lasts.
        provideContent {
            RemoteWidgetContent(context)
        }
    }

    @Composable
    private fun RemoteWidgetContent(context: Context) {
        // When true, the premium prompt replaces the remote until the prompt's onClick sets it
        // back to false.
        val isShowPremium = remember { mutableStateOf(false) }
        // Set to true only by the handleAction callbacks in VolumeRow and StreamingRow, and
        // cleared only by the connect prompt's click.
        val isShowNoDevice = remember { mutableStateOf(false) }

        val isInitialized = remember { mutableStateOf(false) }

        // The key is the MutableState holder, whose identity stays fixed across recompositions, so
        // the effect launches once when the content enters composition; the value check also stops
        // init from running twice in that composition.
        LaunchedEffect(isInitialized) {
            if (!isInitialized.value) {
                WidgetStateHelper.init(context)
                isInitialized.value = true
            }
        }
        // No-device is checked before premium. If both flags are true, ConnectView is shown first,
        // and because isShowPremium stays true, PremiumView appears once the connect click clears
        // isShowNoDevice.
        if (isShowNoDevice.value) {
            // The flag is cleared before gotoApp runs, so the widget has already left the connect
            // prompt while the app is opening.
            ConnectView(clickConnect = {
                isShowNoDevice.value = false
                WidgetStateHelper.gotoApp(context)
            })
        } else {
            if (isShowPremium.value) {
                PremiumView(onClick = {
                    isShowPremium.value = false
                })
            } else {
                // Fills the widget on a black background and stacks the two rows in the center,
                // with a 10dp gap between them.
                Column(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .background(ColorBlack)
                        .padding(vertical = AppDimens.regularSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both rows share the same two state holders, so a click in either row can
                    // switch this composable's screen.
                    VolumeRow(context, isShowPremium, isShowNoDevice)
                    HSpacingWidget(10.dp)
                    StreamingRow(context, isShowPremium, isShowNoDevice)
                }
            }
        }
    }

    @Composable
    private fun VolumeRow(
        context: Context,
        isShowPremium: MutableState<Boolean>,
        isShowNoDevice: MutableState<Boolean>
    ) {
        // Three centered columns, separated by 10dp gaps: volume rocker, button grid, channel
        // rocker.
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Up and down on this rocker send VOL_UP and VOL_DOWN.
            VolButton(
                background = R.drawable.bg_button_vol_opt_widget,
                upIcon = R.drawable.ic_vol_up,
                downIcon = R.drawable.ic_vol_down,
                onClickUp = {
                    checkOnClick(isShowPremium) {
                        // The trailing lambda is the handleAction callback. This lambda and its
                        // copies on the other buttons are the only code here that sets
                        // isShowNoDevice.
                        WidgetStateHelper.handleAction(context, RemoteKey.VOL_UP) {
                            isShowNoDevice.value = true
                        }
                    }
                },
                onClickDown = {
                    checkOnClick(isShowPremium) {
                        WidgetStateHelper.handleAction(context, RemoteKey.VOL_DOWN) {
                            isShowNoDevice.value = true
                        }
                    }
                }
            )

            VSpacingWidget(10.dp)

            // Three 35dp rows and two 12dp gaps take 3×35 + 2×12 = 129dp, which fits inside this
            // 130dp column.
            Column(
                modifier = GlanceModifier.height(130.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The first pair of keys is HOME and BACK; each sends the same RemoteKey that
                // labels its ButtonWidget.
                Row(modifier = GlanceModifier.height(35.dp)) {
                    ButtonWidget(RemoteKey.HOME, onClick = {
                        checkOnClick(isShowPremium) {
                            WidgetStateHelper.handleAction(context, RemoteKey.HOME) {
                                isShowNoDevice.value = true
                            }
                        }
                    })
                    VSpacingWidget(11.dp)
                    ButtonWidget(RemoteKey.BACK, onClick = {
                        checkOnClick(isShowPremium) {
                            WidgetStateHelper.handleAction(context, RemoteKey.BACK) {
                                isShowNoDevice.value = true
                            }
                        }
                    })
                }
                HSpacingWidget(12.dp)
                Row(modifier = GlanceModifier.height(35.dp)) {
                    // The second pair of keys is MUTE and PLAY, wired in the same way as the pair
                    // above.
                    ButtonWidget(RemoteKey.MUTE, onClick = {
                        checkOnClick(isShowPremium) {
                            WidgetStateHelper.handleAction(context, RemoteKey.MUTE) {
                                isShowNoDevice.value = true
                            }
                        }
                    })
                    VSpacingWidget(10.dp)
                    ButtonWidget(RemoteKey.PLAY, onClick = {
                        checkOnClick(isShowPremium) {
                            WidgetStateHelper.handleAction(context, RemoteKey.PLAY) {
                                isShowNoDevice.value = true
                            }
                        }
                    })
                }
                HSpacingWidget(12.dp)
                Box(modifier = GlanceModifier.height(35.dp)) {
                    // The app key sits alone in a Box rather than a Row and passes size 102 and
                    // isButtonApp = true to ButtonWidget; the paired keys pass neither.
                    ButtonWidget(RemoteKey.APP, size = 102, isButtonApp = true, onClick = {
                        checkOnClick(isShowPremium) {
                            WidgetStateHelper.handleAction(context, RemoteKey.APP) {
                                isShowNoDevice.value = true
                            }
                        }
                    })
                }
            }

            VSpacingWidget(10.dp)

            // Uses the same background as the volume rocker but different arrow icons, and sends
            // the channel keys KEY_CHUP and KEY_CHDOWN.
            VolButton(
                background = R.drawable.bg_button_vol_opt_widget,
                upIcon = R.drawable.ic_widget_up,
                downIcon = R.drawable.ic_widget_down,
                onClickUp = {
                    checkOnClick(isShowPremium) {
                        WidgetStateHelper.handleAction(context, RemoteKey.KEY_CHUP) {
                            isShowNoDevice.value = true
                        }
                    }
                },
                onClickDown = {
                    checkOnClick(isShowPremium) {
                        WidgetStateHelper.handleAction(context, RemoteKey.KEY_CHDOWN) {
                            isShowNoDevice.value = true
                        }
                    }
                }
            )
        }
    }

    @Composable
    private fun StreamingRow(
        context: Context,
        isShowPremium: MutableState<Boolean>,
        isShowNoDevice: MutableState<Boolean>
    ) {
        // Four 46dp shortcut images with 8dp gaps between them span 4×46 + 3×8 = 208dp, centered
        // across the widget width.
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The key sent depends only on the RemoteKey inside each clickable, which goes through
            // the same checkOnClick and handleAction path as the remote buttons.
            Image(
                provider = ImageProvider(R.drawable.ic_widget_netflix),
                contentDescription = "netflix",
                modifier = GlanceModifier.size(46.dp).clickable({
                    checkOnClick(isShowPremium) {
                        WidgetStateHelper.handleAction(context, RemoteKey.NETFLIX) {
                            isShowNoDevice.value = true
                        }
                    }
                })
            )
            VSpacingWidget(8.dp)
            // Sends DISNEY; this image differs from its neighbours only in its drawable and its
            // RemoteKey.
            Image(
                provider = ImageProvider(R.drawable.ic_widget_disney),
                contentDescription = "netflix",
                modifier = GlanceModifier.size(46.dp).clickable({
                    checkOnClick(isShowPremium) {
                        WidgetStateHelper.handleAction(context, RemoteKey.DISNEY) {
                            isShowNoDevice.value = true
                        }
                    }
                })
            )
            VSpacingWidget(8.dp)
            // Sends APPLE through the same checkOnClick gate.
            Image(
                provider = ImageProvider(R.drawable.ic_widget_apple),
                contentDescription = "netflix",
                modifier = GlanceModifier.size(46.dp).clickable({
                    checkOnClick(isShowPremium) {
                        WidgetStateHelper.handleAction(context, RemoteKey.APPLE) {
                            isShowNoDevice.value = true
                        }
                    }
                })
            )
            VSpacingWidget(8.dp)
            // The last shortcut sends PRIME; a no-device callback here switches the screen to the
            // connect prompt, the same as anywhere else.
            Image(
                provider = ImageProvider(R.drawable.ic_widget_prime),
                contentDescription = "netflix",
                modifier = GlanceModifier.size(46.dp).clickable({
                    checkOnClick(isShowPremium) {
                        WidgetStateHelper.handleAction(context, RemoteKey.PRIME) {
                            isShowNoDevice.value = true
                        }
                    }
                })
            )
        }
    }
}
