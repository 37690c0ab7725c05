/*
 * Renders a TV-remote home-screen widget with Jetpack Glance, turning each tap into a RemoteKey
 * handed to WidgetStateHelper. provideGlance composes one of three screens from two remembered
 * flags: a connect prompt when isShowNoDevice is set, a premium prompt when isShowPremium is set,
 * and otherwise a remote pad of three rows. Every key tap goes first through checkOnClick with the
 * premium flag, then to WidgetStateHelper.handleAction with a callback that raises the no-device
 * flag. WidgetStateHelper.init runs from a LaunchedEffect after the first composition.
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

/**
 * Has no fields of its own; all widget state lives in values remembered inside provideContent, so
 * it belongs to the composition rather than to this object.
 */
class RemoteWidgetOp2 : GlanceAppWidget() {
    /**
     * The id parameter is never read here, so every placed instance of this widget gets the same
     * layout and the same helper calls.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {

            // When true, the whole widget is replaced by PremiumView. Within this file only
            // checkOnClick receives this state object, so it is the only code here that could set
            // it, and PremiumView's callback clears it.
            val isShowPremium = remember {
                mutableStateOf(false)
            }

            // Set to true only by the callbacks passed to handleAction. While it is true,
            // ConnectView replaces the remote and wins over the premium screen.
            val isShowNoDevice = remember {
                mutableStateOf(false)
            }

            // Guards WidgetStateHelper.init so it runs at most once while this remembered state
            // survives.
            val isInitialized = remember { mutableStateOf(false) }

            // Initialize the widget state helper only once
            LaunchedEffect(isInitialized) {
                // The effect's key is the remembered state object, not its value, so writing true
                // below does not restart the effect. The check still blocks a second init if the
                // effect is ever relaunched.
                if (!isInitialized.value) {
                    // The effect starts only after composition, so the remote pad is already on
                    // screen before init has run.
                    WidgetStateHelper.init(context)
                    isInitialized.value = true
                }
            }

            // The order of these checks sets priority: no-device first, then premium, then the
            // normal pad. Only one of the three is composed at a time.
            if (isShowNoDevice.value){
                ConnectView {
                    // The flag is cleared before gotoApp, so the widget leaves the connect screen
                    // on its next recomposition whatever gotoApp does.
                    isShowNoDevice.value = false
                    WidgetStateHelper.gotoApp(context)
                }
            } else if (isShowPremium.value) {
                PremiumView {
                    // This branch is reached only while isShowNoDevice is false, so clearing this
                    // flag brings back the remote pad.
                    isShowPremium.value = false
                }
            } else {
                // The remote pad is a black column of three rows separated by 10dp HSpacingWidget
                // entries, centered vertically inside regularSpacing vertical padding.
                Column(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .background(ColorBlack)
                        .padding(vertical = AppDimens.regularSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Top row, 40dp high: the APP button and a 40dp power image, with a 43dp
                    // VSpacingWidget between them and an 83dp one after the power image.
                    Row(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .height(40.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only this ButtonWidget call passes the extra true and 40 arguments;
                        // MUTE, BACK and HOME rely on its defaults.
                        ButtonWidget(RemoteKey.APP, true, 40) {
                            // Every key below follows this pattern: checkOnClick gets the premium
                            // flag and the action block, and handleAction gets the key plus a
                            // trailing lambda that swaps in ConnectView when it is called.
                            checkOnClick(isShowPremium) {
                                WidgetStateHelper.handleAction(context, RemoteKey.APP) {
                                    isShowNoDevice.value = true
                                }
                            }
                        }
                        VSpacingWidget(43.dp)
                        val commonModifier = GlanceModifier.size(40.dp)
                        // Power is drawn as a plain Image with its own clickable rather than
                        // through ButtonWidget. commonModifier fixes it at 40dp to match the row
                        // height.
                        Image(
                            provider = ImageProvider(
                                R.drawable.ic_widget_power_off
                            ),
                            contentDescription = "power_widget",
                            modifier = commonModifier
                                .clickable {
                                    checkOnClick(isShowPremium) {
                                        WidgetStateHelper.handleAction(context, RemoteKey.POWER) {
                                            isShowNoDevice.value = true
                                        }
                                    }
                                }
                        )
                        VSpacingWidget(83.dp)
                    }
                    HSpacingWidget(10.dp)
                    // Middle row, with no fixed height: the volume pair, the direction pad and the
                    // channel pair, from left to right.
                    Row(
                        modifier = GlanceModifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Volume up / down
                        VolButton(
                            R.drawable.bg_button_vol_widget,
                            R.drawable.ic_vol_up,
                            R.drawable.ic_vol_down,
                            {
                                // VolButton takes a background, an up icon and a down icon, then
                                // the up action before the down action. Swapping these two lambdas
                                // would swap what the two halves do.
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
                        // Left, right, down, up, enter
                        DirectionWidget(
                            {
                                // DirectionWidget takes its five actions by position. Here the
                                // third lambda sends DOWN and the fourth sends UP, so reordering
                                // these blocks changes which key each part of the pad sends.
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
                        // Channel up / down
                        VolButton(
                            R.drawable.bg_button_ch_widget,
                            R.drawable.ic_widget_up,
                            R.drawable.ic_widget_down,
                            {
                                // The same VolButton is reused for channels with channel
                                // drawables. KEY_CHUP is the first action and KEY_CHDOWN the
                                // second, mirroring the volume pair.
                                checkOnClick(isShowPremium) {
                                    WidgetStateHelper.handleAction(context, RemoteKey.KEY_CHUP) {
                                        isShowNoDevice.value = true
                                    }
                                }
                            },
                            {
                                checkOnClick(isShowPremium) {
                                    WidgetStateHelper.handleAction(context, RemoteKey.KEY_CHDOWN) {
                                        isShowNoDevice.value = true
                                    }
                                }
                            }
                        )
                    }
                    HSpacingWidget(10.dp)
                    // Bottom row, 40dp high: MUTE, BACK and HOME, with a 37dp VSpacingWidget
                    // between each pair.
                    Row(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .height(40.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ButtonWidget(RemoteKey.MUTE) {
                            checkOnClick(isShowPremium) {
                                WidgetStateHelper.handleAction(context, RemoteKey.MUTE) {
                                    isShowNoDevice.value = true
                                }
                            }
                        }
                        VSpacingWidget(37.dp)
                        ButtonWidget(RemoteKey.BACK) {
                            checkOnClick(isShowPremium) {
                                WidgetStateHelper.handleAction(context, RemoteKey.BACK) {
                                    isShowNoDevice.value = true
                                }
                            }
                        }
                        VSpacingWidget(37.dp)
                        // No spacer follows HOME, whereas the top row ends with an 83dp one.
                        ButtonWidget(RemoteKey.HOME) {
                            checkOnClick(isShowPremium) {
                                WidgetStateHelper.handleAction(context, RemoteKey.HOME) {
                                    isShowNoDevice.value = true
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
