/*
 * Draws the remote screen's top bar as one Compose row whose layout depends on whether deviceModel
 * equals the localized settings title. In settings mode it shows an optional back icon and a
 * centred title. Otherwise it shows the device name and a connection status that trigger
 * onDiscover, then language, widget and subscription icons that navigate through navController.
 * The enableClick flag and the LaunchedEffect keyed on it limit how often discover taps fire, and
 * isPremium decides whether the subscription icon appears.
 */
package co.garrebex.remote.lgtv.widget

import android.appwidget.AppWidgetManager
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorD79
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import kotlinx.coroutines.delay

@Composable
fun ToolBarRemote(
    deviceModel: String?,
    imageId: Int?,
    navController: NavController,
    onDiscover: () -> Unit,
    onBack:(()->Unit)? = null
) {
    val premiumState = LocalPremiumState.current
    // Starts true. A discover tap sets it false, which changes the LaunchedEffect key, so the
    // effect restarts and sets it back to true. The restart on the true key sets the same value
    // again and changes nothing.
    var enableClick by remember {
        mutableStateOf(true)
    }
    // Holds the premium flag from LocalPremiumState as read on the latest recomposition, so the
    // subscription icon follows it.
    val isPremium by rememberUpdatedState(premiumState.isPremium)
    // Re-enables the discover click 500 ms after it was disabled
    LaunchedEffect(enableClick) {
        delay(500)
        enableClick = true
    }

    val context = LocalContext.current
    // Remembered with no key, so getInstance runs once while this composable stays in composition
    // and keeps the first context it saw.
    val appWidgetManager = remember {
        AppWidgetManager.getInstance(context)
    }
    // SpaceBetween is used only in settings mode, where the weighted title sits between the back
    // icon and an empty trailing row.
    Row(
        modifier = Modifier
            .padding(AppDimens.regularSpacing)
            .fillMaxWidth(),
        horizontalArrangement = if (deviceModel == stringResource(id = R.string.setting_title)) Arrangement.SpaceBetween else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null imageId hides the back icon. A null onBack leaves the icon shown, but the safe
        // call makes taps do nothing.
        imageId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = "icon off",
                modifier = Modifier
                    .size(56.dp)
                    .clickableSingle {
                        onBack?.invoke()
                    }
            )
        }
        // The match is by text in the current locale, so the same deviceModel can pick either
        // branch depending on the language.
        if (deviceModel == stringResource(id = R.string.setting_title)) {
            val titleStyle = AppTextStyle.typography.caption.copy(
                color = ColorWhite,
                fontSize = 18.sp,
                lineHeight = 22.sp
            )

            // weight(1f) gives the title all the leftover width, so TextAlign.Center centres it in
            // the space beside the back icon.
            Text(
                text = deviceModel,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = titleStyle
            )
        } else {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = AppDimens.smallSpacing)
                    .clickableSingle(enableClick) {
                        // The flag is cleared before onDiscover runs, so the next recomposition
                        // passes false to clickableSingle until the 500 ms effect restores it.
                        enableClick = false
                        onDiscover()
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // A null model falls back to the connect_to_tv text. An empty string is shown as
                // is, so the name line stays blank.
                Text(
                    text = "${deviceModel ?: stringResource(id = R.string.connect_to_tv)}",
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTextStyle.typography.caption.copy(
                        color = ColorWhite, fontSize = 16.sp
                    )
                )

                // Blank counts as not connected. For example, "" or "  " gives connect in
                // ColorC67, while "OLED55" gives connected in ColorD79.
                val connectionStatusText =
                    if (deviceModel.isNullOrBlank()) stringResource(id = R.string.connect) else stringResource(
                        id = R.string.connected
                    )


                Text(
                    text = connectionStatusText,
                    modifier = Modifier.padding(top = 4.dp),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTextStyle.typography.caption.copy(
                        color = if (!deviceModel.isNullOrBlank()) ColorD79 else ColorC67,
                        fontSize = 16.sp
                    )
                )
            }
        }
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In settings mode none of these icons render, and this inner row stays empty.
            if (deviceModel != stringResource(id = R.string.setting_title)) {
                Image(
                    painter = painterResource(R.drawable.ic_language),
                    contentDescription = "btn_language",
                    modifier = Modifier
                        .size(40.dp)
                        .clickable {
                            navController.navigate(ScreenName.LanguageScreen.route)
                        }
                )
                // The SDK check comes first, so the && skips isRequestPinAppWidgetSupported on
                // versions below 26, where that API does not exist.
                if (Build.VERSION.SDK_INT >= 26 && appWidgetManager.isRequestPinAppWidgetSupported) {
                    Image(
                        painter = painterResource(R.drawable.ic_widget_guideline),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .clickable {
                                navController.navigate(ScreenName.WidgetAddScreen.route)
                            }
                    )
                }

                // Shown only to non-premium users. It disappears on recomposition once isPremium
                // turns true.
                if (!isPremium) {
                    IconSubscription(navController)
                }
            }

        }
    }
}
