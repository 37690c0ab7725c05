/*
 * Shows a full-screen offer for the lifetime subscription, drawn over a background image, with a
 * list of benefits, a purchase card, a link to the other plans and a close button. State flows one
 * way: the screen sends actions to SubscriptionViewModel and redraws from its collected viewState.
 * The screen first posts Init once, and it closes itself whenever the shared premium state turns
 * true. ItemLifetime takes the first lifetime package found in viewState.subPackages and turns a
 * tap into a Purchase action bound to the hosting activity.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage
import co.garrebex.remote.lgtv.data.utils.findActivity
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.composables.HSpacing
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionAction
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorBlack
import co.garrebex.remote.lgtv.ui.theme.ColorD96
import co.garrebex.remote.lgtv.ui.theme.ColorF00
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle

/**
 * Entry composable for the offer route. It reads screen size from LocalConfiguration so that
 * spacing and padding scale with the device rather than using fixed dp values.
 */
@Composable
fun SubscriptionOfferScreen(
    navController: NavController,
    viewModel: SubscriptionViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.toFloat()
    val screenWidth = configuration.screenWidthDp.toFloat()
    val viewState by viewModel.viewState.collectAsState()
    // rememberUpdatedState keeps the latest premium flag from the composition local, so the effect
    // below reads the current value instead of the one captured at first composition.
    val isPremium by rememberUpdatedState(LocalPremiumState.current.isPremium)
    var isInitialized by remember { mutableStateOf(false) }
    // Leave the offer as soon as the user has become premium
    LaunchedEffect(!isPremium) {
        if (isPremium) {
            navController.popBackStack()
        }
    }
    // This flag is held with remember and lives only while the screen stays in composition. If the
    // screen is composed again from scratch, Init is posted again.
    LaunchedEffect(isInitialized) {
        if (!isInitialized) {
            // Init takes the Context, so the view model can load the benefit list and packages
            // that viewState later exposes.
            viewModel.postAction(SubscriptionAction.Init(context))
            isInitialized = true
        }
    }
    // The offer is popped before navigating, so the subscription screen takes its place on the
    // back stack. Pressing back from there returns to the screen that was below the offer, not to
    // the offer.
    fun navigateToSubscriptionScreen() {
        navController.popBackStack()
        navController.navigate(ScreenName.SubscriptionScreen.route)
    }

    // Children of this Box are stacked in order, so the close button declared last is drawn above
    // the background and the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Image(
            painter = painterResource(R.drawable.img_bg_subs_offer),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = (screenWidth / 12f).dp, vertical = 16.dp
                ),
        ) {
            // The two spacers together push the content down by about 42% of the screen height
            // (1/15 + 1/2.8), for example about 339dp on an 800dp-tall screen.
            VSpacing((screenHeight / 15).dp)
            VSpacing((screenHeight / 2.8F).dp)
            Text(
                text = "Unlimited usage & full access to all premium features",
                style = AppTextStyle.typography.body1.copy(
                    color = ColorWhite,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Light
                )
            )
            VSpacing(20.dp)
            // One starred row is drawn per benefit string. An empty list draws no rows, and the
            // spacers around it still apply.
            for (i in 0 until viewState.listBenefitOffer.size) {
                Row(
                    modifier = Modifier
                        .padding(
                            bottom = 12.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Star, contentDescription = null,
                        tint = ColorF00,
                        modifier = Modifier.size(16.dp)
                    )
                    HSpacing(8.dp)
                    Text(
                        text = viewState.listBenefitOffer[i],
                        style = AppTextStyle.typography.h4.copy(
                            color = ColorWhite,
                            fontSize = 14.sp
                        )
                    )
                }
            }
            VSpacing(20.dp)
            // If no package is marked lifetime, this is null and ItemLifetime draws nothing. Only
            // the first match is offered.
            val lifetime = viewState.subPackages.firstOrNull { it.isLifeTime }
            ItemLifetime(lifetime, viewModel = viewModel)
            VSpacing(12.dp)
            Text(
                text = "OR VIEW OTHER PLANS",
                style = AppTextStyle.typography.body1.copy(
                    color = ColorBlack.copy(alpha = .6f)
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(ColorWhite)
                    .clickableSingle {
                        // Tapping the white "other plans" button replaces the offer with the full
                        // plan list.
                        navigateToSubscriptionScreen()
                    }
                    .padding(vertical = 12.dp)
            )
        }

        Box(
            modifier = Modifier
                .padding(top = 12.dp, end = 16.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            // Closing only pops this screen. It posts no action to the view model.
            Image(
                painter = painterResource(R.drawable.ic_close_introsubs),
                contentDescription = "ic_close",
                modifier = Modifier
                    .size(24.dp)
                    .clickableSingle {
                        navController.popBackStack()
                    },
            )
        }
    }
}

/**
 * Draws the tappable lifetime purchase card, or nothing when the package is null or not a lifetime
 * package. The check is repeated here so the composable stays correct when it is called with any
 * package.
 */
@Composable
fun ItemLifetime(subscriptionPackage: SubscriptionPackage?, viewModel: SubscriptionViewModel) {
    if (subscriptionPackage != null && subscriptionPackage.isLifeTime) {
        // The activity is looked up from the composition's context and passed with Purchase,
        // because the purchase action is given the activity along with the package.
        val activity = LocalContext.current.findActivity()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12))
                .background(
                    color = ColorD96,
                )
                .clickableSingle { viewModel.postAction(SubscriptionAction.Purchase(subscriptionPackage, activity)) }
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Save ${subscriptionPackage.remotePackage?.discount}% now!!",
                style = AppTextStyle.typography.body1.copy(
                    color = ColorWhite,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Light
                )
            )
            // Two spans in one Text put the lifetime price and a struck-through second amount on
            // the same line. The trailing space in the first span separates them.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = ColorWhite, fontSize = 14.sp, fontWeight = FontWeight.Thin
                        )
                    ) {
                        append("Lifetime - ${subscriptionPackage.displayPrice} ")
                    }
                    withStyle(
                        SpanStyle(
                            color = ColorWhite,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Thin,
                            textDecoration = TextDecoration.LineThrough
                        )
                    ) {
                        append(subscriptionPackage.caculatorPriceLifeTime)
                    }
                }
            )
        }
    }
}
