/*
 * Renders a home-screen widget with Glance that offers a single power button for the TV, plus two
 * alternative screens that replace it. Three remembered flags choose what appears: the no-device
 * prompt takes priority, then the premium prompt, otherwise the remote layout. A one-time effect
 * calls WidgetStateHelper.init, and a tap on the power image goes through checkOnClick and then
 * WidgetStateHelper.handleAction, whose callback can switch to the no-device prompt.
 */
package co.garrebex.remote.lgtv.remotewidget

import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.ColorBlack
import co.garrebex.remote.lgtv.ui.theme.ColorD79

class RemoteWidgetOp5: GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {

        provideContent {

            // These flags are held by remember, so they survive recompositions of this content but
            // start as false in each new composition.
            val isShowPremium = remember { mutableStateOf(false) }
            val isShowNoDevice = remember { mutableStateOf(false) }
            val isInitialized = remember { mutableStateOf(false) }

            // Initialize the shared widget state only once
            LaunchedEffect(key1 = isInitialized) {
                // The effect key is the state object itself, which stays the same across
                // recompositions, so the effect starts once; this check also keeps init from
                // running a second time.
                if (!isInitialized.value) {
                    WidgetStateHelper.init(context)
                    isInitialized.value = true
                }
            }
            // The no-device prompt is checked before the premium flag, so it covers the premium
            // prompt if both are set; dismissing it clears its flag and then calls gotoApp.
            if (isShowNoDevice.value) {
                ConnectView {
                    isShowNoDevice.value = false
                    WidgetStateHelper.gotoApp(context)
                }
            } else {
                if(!isShowPremium.value){
                    Column(
                        modifier = GlanceModifier
                            .fillMaxSize()
                            .background(ColorBlack)
                            .padding(vertical = AppDimens.smallSpacing),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Text(
                            text = "[TV] LG",
                            style = TextStyle(
                                color = ColorProvider(ColorD79),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        HSpacingWidget(8.dp)

                        // The 60 dp box centers the 50 dp image, leaving 5 dp of empty space above
                        // and below it.
                        Box(modifier =GlanceModifier.width(150.dp).height( 60.dp),
                            contentAlignment = Alignment.Center){
                            Image(
                                provider = ImageProvider(R.drawable.bg_button_power_big_widget),
                                contentDescription = "power_big",
                                modifier = GlanceModifier.width(150.dp).height(50.dp).clickable {
                                    // checkOnClick receives the premium flag and a lambda that
                                    // sends POWER; the callback given to handleAction switches the
                                    // widget to the no-device screen.
                                    checkOnClick(isShowPremium) {
                                        WidgetStateHelper.handleAction(context, RemoteKey.POWER) {
                                            isShowNoDevice.value = true
                                        }
                                    }
                                }
                            )
                        }
                    }
                }else{
                    // Closing the premium prompt only clears its flag, which brings back the
                    // remote layout on the next recomposition.
                    PremiumView {
                        isShowPremium.value = false
                    }
                }
            }

        }
    }

}
