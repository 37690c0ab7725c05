/*
 * Builds a paywall screen from three stacked parts: a banner pager with tappable feature tabs, a
 * list of purchasable packages, and a footer with continue, limited-use, restore and legal links.
 * SubscriptionScreen reads the view model state, posts Init once, and forwards purchase and
 * restore actions. It leaves the screen on its own as soon as premium becomes true. Closing either
 * pops this screen or navigates home, depending on whether this is the first open. The footer
 * keeps one shared font size for its three link buttons, lowered to the smallest value their
 * TextAutoScale callbacks report.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage
import co.garrebex.remote.lgtv.data.utils.LinkUtil
import co.garrebex.remote.lgtv.data.utils.findActivity
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.navigation.cusPopStack
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionAction
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color2C2
import co.garrebex.remote.lgtv.util.AppUtil
import co.garrebex.remote.lgtv.util.TextAutoScale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SubscriptionScreen(
    navController: NavHostController,
    viewModel: SubscriptionViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // The activity resolved from the context is passed into every Purchase action, from both the
    // package list and the continue button.
    val activity = LocalContext.current.findActivity()
    val state by viewModel.viewState.collectAsState()
    // rememberUpdatedState keeps isPremium at the latest value from LocalPremiumState on each
    // recomposition, so the effect below sees changes.
    val isPremium by rememberUpdatedState(LocalPremiumState.current.isPremium)

    // Guards Init so it is posted once. Because it is held with remember, it survives
    // recomposition but starts false again if the screen leaves composition and returns, so Init
    // is posted again then.
    var isInitialized by remember {
        mutableStateOf(false)
    }

    val managementSubPackage by rememberUpdatedState(state.getManagementSubPackage())
    // Recomputed whenever the package list changes. It is the first package flagged isLifeTime, or
    // null when none is flagged, and it decides what the continue button does.
    val lifeTimePackage by remember(managementSubPackage) {
        mutableStateOf(managementSubPackage.firstOrNull { it.isLifeTime })
    }

    // When state.isNotFirstOpen is true, the subscription screen is popped. Otherwise the app
    // navigates forward to the home route instead of going back.
    fun closeSubscription() {
        if (state.isNotFirstOpen) {
            navController.cusPopStack(ScreenName.SubscriptionScreen)
        } else {
            navController.navigate(ScreenName.HomeScreen.route)
        }
    }

    // Keyed on !isPremium, so the effect relaunches each time premium flips. It also runs on first
    // composition, so a user who is already premium is popped off straight away.
    LaunchedEffect(!isPremium) {
        if (isPremium) {
            navController.cusPopStack(ScreenName.SubscriptionScreen)
        }
    }

    // On the first run it posts Init and sets the flag. That change relaunches this effect, which
    // then returns early, so Init is not sent twice.
    LaunchedEffect(isInitialized) {
        if (isInitialized) {
            return@LaunchedEffect
        } else {
            viewModel.postAction(SubscriptionAction.Init(context))
            isInitialized = true
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SubscriptionHeader(
            onClose = {
                closeSubscription()
            },
        )
        // Tapping any package row starts a purchase of that exact package.
        VerticalPackages(packages = managementSubPackage, onPressed = {
            viewModel.postAction(SubscriptionAction.Purchase(it, activity))
        })
        SubscriptionBottom(onClose = {
            closeSubscription()
        }, onContinue = {
            if (lifeTimePackage != null) {
                // Smart casts do not apply to delegated properties, so the null check above cannot
                // narrow lifeTimePackage and ?.let is used to read it again. Without a lifetime
                // package, continue simply closes the screen.
                lifeTimePackage?.let {
                    viewModel.postAction(SubscriptionAction.Purchase(it, activity))
                }
            } else {
                closeSubscription()
            }
        }, onRestore = {
            viewModel.postAction(SubscriptionAction.Restore)
        })
    }
}

@Composable
fun SubscriptionHeader(
    onClose: () -> Unit
) {
    // Banners and feature texts are paired by index: tab i is highlighted while the pager shows
    // page i, and tapping it scrolls to page i. The two lists should keep the same length.
    val imageBanners = remember {
        listOf(
            R.drawable.img_subscription_banner_4,
            R.drawable.img_subscription_banner_2,
            R.drawable.img_subscription_banner_3,
            R.drawable.img_subscription_banner_1,
        )
    }
    val texts = remember {
        listOf(
            R.string.no_ad, R.string.hd_streaming, R.string.unlock_all_features, R.string.zero_delay
        )
    }
    val pagerState = rememberPagerState(
        pageCount = { imageBanners.size }
    )
    val scope = rememberCoroutineScope()
    // Holds the page the auto-cycle moves to next. With 4 banners, page 3 becomes (3 + 1) % 4 = 0,
    // so the cycle wraps back to the first banner.
    val targetPage = remember { mutableIntStateOf(pagerState.currentPage) }
    // The endless loop runs in the composable's remembered scope and steps one page every 3
    // seconds. That scope is cancelled when the header leaves composition.
    LaunchedEffect(Unit) {
        // Cycles through the banners automatically
        scope.launch {
            while (true) {
                delay(3000)
                targetPage.intValue = (targetPage.intValue + 1) % imageBanners.size
                pagerState.animateScrollToPage(targetPage.intValue)
            }
        }
    }
    // When the user swipes or taps a tab, the shown page no longer matches targetPage. Syncing it
    // means the next auto step continues from what is on screen. For example, after a swipe to
    // page 2, the next tick goes to page 3.
    LaunchedEffect(pagerState.currentPage) {
        if (pagerState.currentPage != targetPage.intValue) {
            targetPage.intValue = pagerState.currentPage
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Bottom padding of 18 dp lets the tab row, which is aligned to the Box bottom, overlap
        // the lower edge of the banner.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(bottom = 18.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter)
        ) {
            Image(
                painterResource(id = imageBanners[it]),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
        }
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 15.5.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // isSelected is keyed on currentPage, so the highlight, gradient and white border move
            // with the pager, whether it was swiped, auto-cycled or tapped.
            texts.forEachIndexed { index, content ->
                val isSelected = remember(pagerState.currentPage) { index == pagerState.currentPage }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            brush = Brush.linearGradient(
                                if (isSelected) {
                                    listOf(Color(0xFF6D6D6D), Color(0xFF3A3A3A))
                                } else {
                                    listOf(Color(0xFF262628), Color(0xFF262628))
                                }
                            ),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .border(
                            width = if (isSelected) 1.dp else 0.dp,
                            color = if (isSelected) Color.White else Color.Transparent,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .clip(RoundedCornerShape(16.dp))
                        .clickable {
                            // Scrolling here changes currentPage, and the sync effect above then
                            // moves targetPage so auto-cycling carries on from this tab.
                            scope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        }
                        .padding(vertical = 24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = stringResource(id = content),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.sf_compact_semibold)),
                            lineHeight = 16.sp,
                        ),
                    )
                }
            }
        }
        // Drawn last inside the Box with no alignment, so it sits at the top-start corner above
        // the pager.
        Icon(
            Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier
                .padding(20.dp)
                .size(24.dp)
                .clip(CircleShape)
                .clickable { onClose() }
                .padding(4.dp),
            tint = Color.White
        )
    }
}

@Composable
fun VerticalPackages(
    packages: List<SubscriptionPackage>, onPressed: (SubscriptionPackage) -> Unit
) {
    val context = LocalContext.current
    LazyColumn(
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Booleans sort false before true, so sorting descending puts lifetime packages first. The
        // sort is stable, so the other packages keep their incoming order.
        val sortedPackages = packages.sortedByDescending { it.isLifeTime }
        itemsIndexed(sortedPackages) { index, _ ->
            // Each row is drawn by SubscriptionPackageItem, which also reports the tapped package.
            SubscriptionPackageItem(sortedPackages, context, onPressed).invoke(this, index)
        }
    }
}

/**
 * Tapping opens the link through LinkUtil with the application context. The shown size comes from
 * the caller's fontSize, and each value from TextAutoScale is passed back through onSizeCallback.
 */
@Composable
fun FooterItem(title: String, link: String, fontSize: Float, onSizeCallback: (Float) -> Unit = {}) {
    // Remembered once. Its 14 sp size never shows, because the fontSize argument replaces it on
    // every call below.
    val style = remember {
        AppTextStyle.typography.body1.copy(
            color = Color2C2, fontSize = 14.sp
        )
    }
    val context = LocalContext.current.applicationContext
    TextButton(
        onClick = {
            LinkUtil.launchUrl(context, link)
        }
    ) {
        TextAutoScale(text = title, style = style.copy(fontSize = fontSize.sp)) {
            onSizeCallback(it)
        }
    }
}

@Composable
fun SubscriptionBottom(
    onClose: () -> Unit, onContinue: () -> Unit, onRestore: () -> Unit
) {
    val context = LocalContext.current
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Remote config decides whether the green continue button appears. When it is hidden, a 56 dp
    // spacer stands in so the text below keeps roughly the same place.
    val showContinueSub = RemoteConfigService.showContinueSub()
    if (showContinueSub) {
        Box(
            modifier = Modifier
                .padding(top = (screenHeight * 0.02).dp)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(
                    shape = RoundedCornerShape(12.dp), color = Color(0xFF48BD79)
                )
                .clip(RoundedCornerShape(12.dp))
                .clickable {
                    onContinue()
                }
                .padding(vertical = 13.5.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.intro_continue),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.inter_bold)),
                    textAlign = TextAlign.Center,
                    lineHeight = 21.sp,
                ),
            )
        }
    } else {
        VSpacing(56.dp)
    }
    Text(
        modifier = Modifier
            .padding(top = 12.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        text = stringResource(id = R.string.cancel_anytime),
        style = TextStyle(
            color = Color2C2,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.inter)),
            textAlign = TextAlign.Center,
            lineHeight = 16.71.sp,
        ),
    )
    // Clickable with no interaction source and no indication, so it shows no ripple. It closes the
    // screen the same way as the header's close icon.
    Text(
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp)
            .wrapContentWidth()
            .clickable(interactionSource = null, indication = null) {
                onClose()
            }, text = stringResource(id = R.string.continue_limited_use),
        style = TextStyle(
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.inter_bold)),
            textAlign = TextAlign.Center,
            lineHeight = 19.09.sp,
        ),
    )

    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val restoreSize = remember { mutableFloatStateOf(0f) }
        val tosSize = remember { mutableFloatStateOf(0f) }
        val policySize = remember { mutableFloatStateOf(0f) }
        // The starting size depends on locale: 14 for "en", 10 for "ru" and 12 for any other. It
        // is remembered without a key, so a locale change while composed does not reset it.
        val fontSize =
            remember {
                mutableFloatStateOf(
                    when {
                        AppUtil.getLocale(context) == "en" -> 14f
                        AppUtil.getLocale(context) == "ru" -> 10f
                        else -> {
                            12f
                        }
                    }
                )
            }

        // Once all three footer items have reported a size, align them to the smallest one
        LaunchedEffect(
            restoreSize.floatValue, tosSize.floatValue, policySize.floatValue
        ) {
            // The effect waits until all three items have reported a non-zero value before it
            // aligns anything.
            if (restoreSize.floatValue == 0f || tosSize.floatValue == 0f || policySize.floatValue == 0f) {
                return@LaunchedEffect
            }
            // Stops once all three match. Writing the minimum back into every size relaunches this
            // effect, and this check then ends the cycle instead of looping.
            if (restoreSize.floatValue == tosSize.floatValue && restoreSize.floatValue == policySize.floatValue) {
                return@LaunchedEffect
            }
            // Holds the smallest of the three reported values. For example, reports of 14, 12 and
            // 13 set the shared size to 12, the next run finds them equal, and it stops.
            val minHeight = minOf(
                restoreSize.floatValue, tosSize.floatValue, policySize.floatValue
            )
            fontSize.floatValue = minHeight
            restoreSize.floatValue = fontSize.floatValue
            tosSize.floatValue = fontSize.floatValue
            policySize.floatValue = fontSize.floatValue
        }

        // Restore goes through onRestore, which the screen turns into a Restore action on the view
        // model.
        TextButton(onClick = { onRestore() }) {
            TextAutoScale(
                text = stringResource(id = R.string.restore),
                style = AppTextStyle.typography.body1.copy(
                    color = Color.White, fontSize = fontSize.floatValue.sp
                )
            ) {
                restoreSize.floatValue = it
            }
        }
        // The separators use the shared size, so they shrink together with the three buttons.
        Text(
            text = "|",
            style = AppTextStyle.typography.body1.copy(color = Color.White, fontSize = fontSize.floatValue.sp)
        )
        // The terms and privacy links come from AppEnvConfig and open when their footer item is
        // tapped.
        val termUrl = AppEnvConfig.getTermUrl()
        FooterItem(stringResource(id = R.string.term_of_use), termUrl, fontSize.floatValue) {
            tosSize.floatValue = it
        }
        Text(
            text = "|",
            style = AppTextStyle.typography.body1.copy(color = Color.White, fontSize = fontSize.floatValue.sp)
        )
        val policyUrl = AppEnvConfig.getPolicyUrl()
        FooterItem(stringResource(id = R.string.privacy_policy), policyUrl, fontSize.floatValue) {
            policySize.floatValue = it
        }
    }
}
