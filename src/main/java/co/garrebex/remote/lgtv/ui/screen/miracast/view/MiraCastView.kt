/*
 * Shows the screen-mirroring instructions: a back button, a card of three illustrated steps, a
 * start panel pushed to the bottom, and a banner ad. The injected LimitAdViewModel supplies the
 * isLimit flag, which is read when the start panel is tapped. If it is set, the tap opens the
 * subscription route. Otherwise it posts CastPressed, logs a cast event, calls preventOpenAds and
 * then hands off to castMirroring. castMirroring fires the system cast settings intent and
 * swallows any launch failure.
 */
package co.garrebex.remote.lgtv.ui.screen.miracast.view

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.data.adjust.analytics.CastEventType
import co.garrebex.remote.lgtv.data.ads.BannerAds
import co.garrebex.remote.lgtv.data.ads.preventOpenAds
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdAction
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.screen.miracast.data.StepMiraModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.ColorAFF
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.ui.theme.ColorC1D
import co.garrebex.remote.lgtv.ui.theme.ColorE93
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.ui.theme.SFCompactFont
import co.garrebex.remote.lgtv.widget.clickableSingle
import app.analytics.Analytics

/**
 * navController serves both back navigation and the subscription route; model defaults to a
 * Hilt-provided instance, so callers normally pass only the controller.
 */
@Composable
fun MiraCastView(navController: NavController, model: LimitAdViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // collectAsState recomposes the screen whenever viewState emits a new ad-limit state.
    val uiState by model.viewState.collectAsState()
    // rememberUpdatedState lets the click lambda below read the newest isLimit at tap time rather
    // than a value captured in an older composition.
    val isLimit by rememberUpdatedState(uiState.isLimit)

    // A constant key runs the effect once when the screen enters composition, not on each
    // recomposition, so the screen is tracked once per visit.
    LaunchedEffect(true) {
        Analytics.trackScreen("MIRRORING","MIRRORING")
    }

    // Built here because stringResource needs composition; list order is display order, and the
    // third description is never shown because that row renders annotatedString instead.
    val steps = listOf(
        StepMiraModel(R.drawable.ic_mira_step1, stringResource(R.string.mira_cast_step_1)),
        StepMiraModel(R.drawable.ic_mira_step2, stringResource(R.string.mira_cast_step_2)),
        StepMiraModel(R.drawable.ic_mira_step3, stringResource(R.string.mira_cast_step_3))
    )

    // Joins three 16 sp spans in order: prefix and suffix in normal ColorE93, with the bold
    // ColorAFF button label between them, so the label stands out inside one sentence.
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = ColorE93, fontFamily = SFCompactFont, fontSize = 16.sp, fontWeight = FontWeight.Normal)) {
            append(stringResource(R.string.mira_button_prefix))
        }
        withStyle(style = SpanStyle(color = ColorAFF, fontFamily = SFCompactFont, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
            append(stringResource(R.string.mira_button))
        }
        withStyle(style = SpanStyle(color = ColorE93, fontFamily = SFCompactFont, fontSize = 16.sp, fontWeight = FontWeight.Normal)) {
            append(stringResource(R.string.mira_button_suffix))
        }
    }
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color6FF)) {
        // A 32 dp rounded tile holding a centered 12 dp arrow; a tap calls navigateUp to leave
        // this screen.
        Box(
            Modifier
                .padding(start = 24.dp, top = 10.dp, bottom = 20.dp)
                .size(size = 32.dp)
                .background(color = ColorC1D, shape = RoundedCornerShape(12.dp))
                .clickableSingle {
                    navController.navigateUp()
                }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "icon back",
                modifier = Modifier.size(size = 12.dp).align(Alignment.Center),
                tint = ColorWhite
            )
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .background(color = ColorC1D, shape = RoundedCornerShape(16.dp))
        ) {
            // Each step is a 24 dp padded row with a 45 dp icon and its text, followed by a
            // divider in the page background color that reads as a gap inside the card.
            steps.forEachIndexed { index, step ->
                Column(modifier = Modifier) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(all = 24.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = step.icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 12.dp).size(45.dp)
                        )

                        // The last step shows the highlighted button label instead of its plain description.
                        if (index == 2) {
                            Text(
                                text = annotatedString
                            )
                        } else {
                            Text(
                                text = step.description,
                                style = AppTextStyle.typography.h3.copy(color = ColorB9A)
                            )
                        }
                    }
                    // The hard-coded index 2 is the last of the three steps, so no separator shows
                    // under the final row; changing the step count means updating this and the
                    // check above.
                    Divider(
                        color = if (index == 2) ColorTransparent else Color6FF
                    )
                }
            }

        }

        // Takes all leftover height, pushing the start panel and banner to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // clickableSingle comes before padding, so the whole panel, including its 24 dp vertical
        // padding, is the touch target.
        Column(
            Modifier
                .fillMaxWidth()
                .background(color = ColorC1D)
                .clickableSingle {
                    // Example: with isLimit true, a tap only navigates to the subscription screen;
                    // it posts no action, logs no event and opens no settings.
                    if(isLimit){
                        navController.navigate(ScreenName.SubscriptionScreen.route)
                    } else {
                        // The model hears of the press first, then the event is logged and
                        // preventOpenAds runs, all before the app hands off to system settings.
                        model.postAction(LimitAdAction.CastPressed)
                        AnalyticHelper.eventCast(CastEventType.ScreenMirroring)
                        preventOpenAds()
                        castMirroring(context = context)
                    }
                }
                .padding(top = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {

            Image(
                painter = painterResource(id = R.drawable.ic_mira_step3),
                contentDescription = "",
                modifier = Modifier.size(56.dp)
            )
            Text(
                stringResource(R.string.start_mirroring),
                style = AppTextStyle.typography.h3.copy(color = ColorE93, fontWeight = FontWeight.W600),
                modifier = Modifier.padding(top = 16.dp)
            )
        }

        BannerAds()
    }
}

/**
 * Launches the activity for the platform cast settings action through the given context; it
 * returns nothing, so callers cannot tell whether the screen opened.
 */
fun castMirroring(context: Context) {
    try {
        val intent = Intent().apply {
            action = "android.settings.CAST_SETTINGS"
        }
        context.startActivity(intent)
    } catch (_: Exception) {
        // Devices without a cast settings screen are ignored.
    }
}
