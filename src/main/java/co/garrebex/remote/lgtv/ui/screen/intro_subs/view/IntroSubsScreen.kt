/*
 * Renders a subscription intro screen over a full-size background image: a close button, a title
 * with a checked list of benefits, a purchase button for each package, and a link to all plans.
 * IntroSubsScreen reads the view model's state and the app-wide store state. Once the store
 * reports premium, it removes the intro from the back stack and opens Home. Benefit and package
 * lists are copied into local MutableState holders, and the package holder is handed to
 * ListPackage, which posts a Purchase action with the hosting Activity when a button is tapped.
 */
package co.garrebex.remote.lgtv.ui.screen.intro_subs.view

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.activity.App
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel.IntroSubsViewModel
import co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel.IntroSubscriptionAction
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color050
import co.garrebex.remote.lgtv.ui.theme.Color3FF
import co.garrebex.remote.lgtv.ui.theme.Color6D3
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.ui.theme.ColorCFF
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle

@Composable
fun IntroSubsScreen(
    navController: NavController,
    model: IntroSubsViewModel = hiltViewModel()
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so state changes made
    // while the screen is stopped are picked up on return.
    val viewState by model.viewState.collectAsStateWithLifecycle()
    val storekitState by App.instance().storekitStateFlow.collectAsStateWithLifecycle()
    // The effect is keyed on the negated premium flag, so it restarts whenever premium changes.
    // The body acts only when premium is true, so it navigates at first composition if premium is
    // already set, or on the switch from false to true.
    LaunchedEffect(
        key1 = !storekitState.isPremium,
    ) {
        if (storekitState.isPremium) {
            // Popping up to and including the IntroScreen route before navigating means Back from
            // Home does not return to the intro.
            navController.popBackStack(ScreenName.IntroScreen.route, inclusive = true)
            navController.navigate(ScreenName.HomeScreen.route)
        }
    }

    // remember keeps only the first value. The keyed effect below copies each new list in after
    // composition, so the holder follows the view state one recomposition later.
    val listPackage = remember { mutableStateOf(viewState.introSubPackages) }
    LaunchedEffect(viewState.introSubPackages) {
        listPackage.value = viewState.introSubPackages
    }
    val listBenefit = remember { mutableStateOf(viewState.listBenefit) }
    LaunchedEffect(viewState.listBenefit) {
        listBenefit.value = viewState.listBenefit
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorWhite)
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_intro_subs),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Column {
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                Image(painter = painterResource(id = R.drawable.ic_close_introsubs),
                    contentDescription = "ic_close",
                    modifier = Modifier.clickableSingle {
                        // The close action is posted before navigating, so the view model sees it
                        // while this screen is still on the back stack.
                        model.postAction(IntroSubscriptionAction.CloseTopPressed)
                        navController.popBackStack(ScreenName.IntroScreen.route, inclusive = true)
                        navController.navigate(ScreenName.HomeScreen.route)
                    })
            }

            // The weighted spacer takes all free height and pushes the benefits, packages and link
            // to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // The count includes index 0, which is drawn as the title and not as a row.
            val count = listBenefit.value.size
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The first benefit is shown as the title
                val title = if (listBenefit.value.size > 0) listBenefit.value.first().toString() else ""
                // The title is the first benefit's toString(); an empty list gives empty text but
                // still draws the divider below.
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 4.dp),
                    textAlign = TextAlign.Center,
                    style = AppTextStyle.typography.titleSmall.copy(
                        color = ColorWhite,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Image(painter = painterResource(id = R.drawable.ic_divider_intro_sub), contentDescription = "",)
            }
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, bottom = 50.dp)
                    .fillMaxWidth()
            ) {
                // Only indices from 1 get a checked row. For example, three benefits give a title
                // plus two rows, for i = 1 and 2.
                for (i in 0 until count) {
                    if (i >= 1) {
                        Row(modifier = Modifier.padding(top = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier
                                    .padding(end = 12.dp)
                                    .size(24.dp)
                                    .background(
                                        brush = Brush.linearGradient(
                                            listOf(Color6D3.copy(alpha = 0.15f), Color3FF.copy(alpha = 0.5f))
                                        ),
                                        shape = CircleShape
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Image(painter = painterResource(id = R.drawable.ic_subs_intro_check), contentDescription = "")
                            }
                            Text(text = listBenefit.value[i].toString(), style = AppTextStyle.typography.displayLarge.copy(color = ColorWhite, fontSize = 14.sp))
                        }
                    } else {
                        // Index 0 emits an empty Box, so it adds no visible row.
                        Box(modifier = Modifier)
                    }
                }
            }

            ListPackage(listPackage, model)
            // Extra bottom padding of 50dp is added only when exactly one package is listed;
            // otherwise it is 0dp.
            Text(
                text = "See All Plans",
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, bottom = 30.dp)
                    .fillMaxWidth()
                    .background(ColorTransparent)
                    .padding(
                        start = 16.dp,
                        top = 20.dp,
                        end = 16.dp,
                        bottom = if (listPackage.value.size == 1) 50.dp else 0.dp
                    )
                    .clickableSingle { navController.navigate(ScreenName.SubscriptionScreen.route) },
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center,
                style = AppTextStyle.typography.displayLarge.copy(
                    color = ColorWhite,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/**
 * Draws one button for each package, in list order, with an optional title above it, a discount
 * badge and a price. Each tap posts a Purchase action for that package.
 */
@Composable
private fun ListPackage(
    listPackage: MutableState<List<IntroSubscriptionPackage>>,
    model: IntroSubsViewModel,
) {
    // The composition context is cast to Activity, which the Purchase action carries. The screen
    // must be hosted where LocalContext is an Activity for this cast to succeed.
    val activity  = LocalContext.current as Activity
    Column {
        for (item in listPackage.value) {
            Column {
                // A package title is drawn only when it is non-empty.
                if (item.title != "") {
                    Text(
                        text = item.title,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = AppTextStyle.typography.displayLarge.copy(color = ColorWhite, fontSize = 18.sp)
                    )
                }
                val subscription = item.subscription
                // The border is transparent only when the discount is exactly 0. A null
                // subscription makes the comparison false, so it gets the ColorCFF border.
                val borderColor = if (subscription?.discount == 0) ColorTransparent else ColorCFF
                Box(
                    modifier = Modifier
                        .padding(vertical = 24.dp)
                        .clickableSingle {
                            // Each tap posts the tapped item together with the Activity.
                            model.postAction(IntroSubscriptionAction.Purchase(item, activity))
                        }
                        .fillMaxWidth()
                        .height(50.dp)
                        .border(BorderStroke(0.5.dp, borderColor), RoundedCornerShape(8.dp))
                        .background(Color7FC, RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The badge follows the same test as the border. A discount of 20 shows "Save
                    // 20%" in the top-end corner, and a null subscription also passes the test.
                    if (subscription?.discount != 0) {
                        Text(
                            text = "Save ${subscription?.discount}%",
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .background(Color050, RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp))
                                .padding(2.dp),
                            style = AppTextStyle.typography.titleLarge.copy(color = ColorWhite, fontWeight = FontWeight.Normal),
                        )
                    }
                    // The price is drawn centered only when it is non-empty; otherwise the button
                    // shows only the badge, if any.
                    if (item.price != "") {
                        Text(
                            text = item.price,
                            style = AppTextStyle.typography.titleSmall.copy(color = ColorWhite, fontWeight = FontWeight.SemiBold)
                        )
                    }
                }
            }
        }
    }
}
