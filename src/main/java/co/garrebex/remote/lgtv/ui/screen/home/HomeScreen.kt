/*
 * Hosts the home screen: a Scaffold whose bottom bar is BottomBarContent and whose body is a pager
 * of tab pages that users cannot swipe, plus two modal sheets for discovering devices and for
 * how-to-connect help. The page index lives in the home view model's state.pageCurrent, and an
 * effect scrolls the pager to it whenever it changes. Each sheet is driven by a boolean flag and
 * two effects. One shows or hides the sheet when its flag changes, and the other clears the flag
 * once the sheet is no longer visible. Closing a sheet by any path therefore also removes it from
 * composition. On entry the screen asks for a device reconnect and may send non-premium users to a
 * subscription screen.
 */
package co.garrebex.remote.lgtv.ui.screen.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.navigation.cusNavigate
import co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverBottomSheet
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverViewModel
import co.garrebex.remote.lgtv.ui.screen.discover.HowToConnectBottomSheet
import co.garrebex.remote.lgtv.ui.theme.Color6FF

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreen(
    navController: NavHostController,
    viewModel: HomeViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    discoverViewModel: DiscoverViewModel = hiltViewModel(),
    channelViewModel: ChannelViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val state by viewModel.viewState.collectAsState()
    val limitAdState by limitAdViewModel.viewState.collectAsState()
    val storekitState = LocalPremiumState.current
    val discoverState by discoverViewModel.viewState.collectAsState()
    // rememberUpdatedState keeps the latest premium, first-open and current-device values readable
    // inside effects and lambdas without restarting them.
    val isPremium by rememberUpdatedState(storekitState.isPremium)
    // Ensures the subscription screen is opened only once, also across recreation
    val hasNavigated = rememberSaveable { mutableStateOf(false) }
    val isFirstOpen by rememberUpdatedState(state.isFirstOpen)
    val deviceCurrent by rememberUpdatedState(discoverState.deviceCurrent)

    // The pager starts at state.pageCurrent, and its page count is read from lisTab each time, so
    // it follows changes to the tab list.
    val pageStage = rememberPagerState(state.pageCurrent) { state.lisTab.size }
    val visibleBottom = remember { mutableStateOf(true) }
    var isShowDiscoverBottomSheet by remember { mutableStateOf(false) }
    val discoverSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Reruns on each flag change; show and hide suspend until the animation ends or a newer flag
    // value cancels them.
    LaunchedEffect(isShowDiscoverBottomSheet) {
        if (isShowDiscoverBottomSheet) {
            discoverSheetState.show()
        } else {
            discoverSheetState.hide()
        }
    }

    // Clearing the flag after any hide lets the sheet be opened again, because the show effect
    // only reruns when the flag flips.
    LaunchedEffect(discoverSheetState.isVisible) {
        if (!discoverSheetState.isVisible) {
            isShowDiscoverBottomSheet = false
        }
    }

    var isShowHowToConnectBottomSheet by remember { mutableStateOf(false) }
    // The sheet refuses every state change requested by user gestures
    val howToConnectSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { false },
        skipHalfExpanded = true
    )

    // Since user gestures cannot move this sheet, it becomes hidden only through
    // hideHowToConnectSheet or the effect below; this effect then clears the flag.
    LaunchedEffect(howToConnectSheetState.isVisible) {
        if (!howToConnectSheetState.isVisible) {
            isShowHowToConnectBottomSheet = false
        }
    }

    LaunchedEffect(isShowHowToConnectBottomSheet) {
        if (isShowHowToConnectBottomSheet) {
            howToConnectSheetState.show()
        } else {
            howToConnectSheetState.hide()
        }
    }

    // Applies page changes posted from the bottom bar; scrollToPage jumps without animation.
    LaunchedEffect(state.pageCurrent) {
        pageStage.scrollToPage(state.pageCurrent)
    }

    // A null isFirstOpen waits for a value. If isFirstOpen is true and switchIntroSubs() is true,
    // IntroSubscription opens; if it is false, or the switch is off, SubscriptionScreen opens.
    // isPremium is not a key, so a later premium change does not rerun this.
    LaunchedEffect(isFirstOpen) {
        if (isFirstOpen != null && !isPremium && !hasNavigated.value) {
            navController.cusNavigate(
                if (isFirstOpen == true && RemoteConfigService.switchIntroSubs()) {
                    ScreenName.IntroSubscription
                } else {
                    ScreenName.SubscriptionScreen
                },
                true
            )
            hasNavigated.value = true
        }
    }

    // Shared with BottomBarContent and PagerContent: pages write it while composing, and the
    // bottom bar reads it.
    val onShowBannerAd = remember { mutableStateOf(true) }

    // Keyed on a constant, so the reconnect is posted once each time HomeScreen enters
    // composition.
    LaunchedEffect(true) {
        viewModel.postAction(HomeAction.ReconnectDevice)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            BottomBarContent(
                onShowBannerAd,
                discoverSheetState,
                pageStage,
                navController,
                visibleBottom,
                state,
                limitAdViewModel,
                viewModel,
                isPremium
            )
        },
        backgroundColor = Color6FF
    ) { paddingValues ->
        Column(modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding())) {
            // Until tabs load, the body stays empty.
            if (state.lisTab.isNotEmpty()) {
                val lisTab = state.lisTab
                HorizontalPager(
                    state = pageStage,
                    modifier = Modifier,
                    userScrollEnabled = false
                ) { page ->
                    PagerContent(
                        lisTab,
                        page,
                        onShowBannerAd,
                        navController,
                        visibleBottom,
                        channelViewModel
                    ) {
                        isShowDiscoverBottomSheet = true
                    }
                }
            }
        }
    }

    // The flag composes the sheet before the show effect animates it in, and the sheet leaves
    // composition once the flag is cleared.
    if (isShowDiscoverBottomSheet) {
        DiscoverBottomSheet(discoverSheetState, discoverViewModel, isPremium, deviceCurrent) {
            isShowHowToConnectBottomSheet = true
        }
    }

    // The close callback only hides the sheet; the visibility effect above then clears the flag
    // and removes it.
    if (isShowHowToConnectBottomSheet) {
        HowToConnectBottomSheet(howToConnectSheetState) {
            hideHowToConnectSheet(scope, howToConnectSheetState)
        }
    }
}
