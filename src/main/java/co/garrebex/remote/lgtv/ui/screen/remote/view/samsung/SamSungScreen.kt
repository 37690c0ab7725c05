/*
 * Builds the Samsung remote screen in Compose from three stacked parts: a top row with return,
 * home and a direction/trackpad toggle, a swipeable three-page pager of button tabs with a dot
 * indicator, and a direction control at the bottom. Every press in these parts is forwarded to
 * directionConnect with the navigation controller and the view model's connection flag. A toggle
 * press also sets directionCurrent, which the bottom ViewDirection reads to choose its mode. The
 * premium flag from AppPremiumManager is passed only with top-row presses.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import analytics.AnalyticRequest
import app.analytics.Analytics
import co.garrebex.remote.lgtv.data.global.AppPremiumManager
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight3SamSung
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioSamSung
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose.ViewDirection
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.directionConnect
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.ButtonSamsung
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.ButtonSamsungTrackpadToggle
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.tab.SamsungTab1
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.tab.SamsungTab2
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.tab.SamsungTab3
import co.garrebex.remote.lgtv.ui.theme.Color4CD
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.widget.getScreenWidth

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun SamSungScreen(
    navController: NavHostController,
    viewModel: SamSungViewModel = hiltViewModel(),
    onDialogLimit: () -> Unit,
    userPremiumViewModel: AppPremiumManager = hiltViewModel(),
) {
    // Kept as a State rather than delegated, so each click lambda reads stateUI.value when it runs
    // and sees the connection flag at press time.
    val stateUI = viewModel.viewState.collectAsStateWithLifecycle()
    val storekitState by userPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    val isPremium = storekitState.isPremium
    // Starts in DIRECTION mode, so the bottom control first shows the direction pad until the
    // toggle picks TRACKPAD.
    val directionCurrent = remember { mutableStateOf(RemoteKey.DIRECTION) }
    // Starts on page 0, and the same state object drives the indicator below, so the highlighted
    // dot follows swipes.
    val state = rememberPagerState(0)
    val scope = rememberCoroutineScope()
    val showToast = remember { mutableStateOf(false) }
    val context = LocalContext.current
    ViewTopSamsung { nav ->
        directionConnect(navController, stateUI.value.isConnected, {
            // The mode change sits inside the callback handed to directionConnect, so it happens
            // only if directionConnect calls it. RETURN and HOME reach the same call but leave the
            // mode unchanged.
            if (nav == RemoteKey.TRACKPAD || nav == RemoteKey.DIRECTION) directionCurrent.value =
                nav
        }, nav, isPremium)
    }
    // Three pages of Samsung remote buttons
    HorizontalPager(
        count = 3,
        state = state,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(top = paddingRemote * 2)
            .fillMaxWidth(),
    ) { index ->
        Column {
            // With count = 3 the index is only 0, 1 or 2; any other value would draw an empty
            // Column.
            when (index) {
                0 -> SamsungTab1 {
                    // Tab presses pass an empty callback and, unlike the top row, no key or
                    // premium flag.
                    directionConnect(navController, stateUI.value.isConnected, {})
                }

                1 -> SamsungTab2 {
                    directionConnect(navController, stateUI.value.isConnected, {})
                }

                2 -> SamsungTab3 {
                    directionConnect(navController, stateUI.value.isConnected, {})
                }
            }
        }
    }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(paddingRemote),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one dot per pager page, with Color7FC on the current page and Color4CD on the
        // rest.
        HorizontalPagerIndicator(
            pagerState = state,
            activeColor = Color7FC,
            inactiveColor = Color4CD
        )
    }
    // Reads directionCurrent.value, so a toggle press in the top row recomposes this control in
    // the new mode at an 80.dp size.
    ViewDirection(directionCurrent.value, 80.dp, onClick = {
        if (directionCurrent.value == RemoteKey.TRACKPAD) {
            // Tracked only in trackpad mode and before the press is forwarded, so direction-pad
            // presses send no analytics event.
            Analytics.track(AnalyticRequest("touch_pad_use", null))
        }
        directionConnect(navController, stateUI.value.isConnected, {})
    })
}

/**
 * Lays out the top row. getWidthHeight3SamSung returns a pair: the first width sizes the return
 * and home boxes, and the second sizes the toggle. For example, a first width of 90.dp with a
 * ratio of 1.5 would give a toggle 60.dp high.
 */
@Composable
fun ViewTopSamsung(onClick: (RemoteKey) -> Unit) {

    var widthHeight = getWidthHeight3SamSung(getScreenWidth())
    val density = LocalDensity.current
    var widthItem = widthHeight.first / ratioSamSung

    // Each box pads only its inner sides (end on the first, both sides on the middle, start on the
    // last). Adjacent buttons are therefore separated by twice paddingRemote, plus any gap
    // SpaceBetween adds.
    Row(
        Modifier.padding(horizontal = marginRemote),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        Box(
            Modifier
                .padding(end = paddingRemote)
                .width(widthHeight.first)
        ) {
            ButtonSamsung(
                RemoteKey.RETURN,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onClick(RemoteKey.RETURN) }
            )
        }
        Box(
            Modifier
                .padding(horizontal = paddingRemote)
                .width(widthHeight.first)
        ) {
            ButtonSamsung(
                RemoteKey.HOME,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onClick(RemoteKey.HOME) }
            )
        }

        Box(
            Modifier
                .padding(start = paddingRemote)
                .width(widthHeight.second)
        ) {
            // The toggle reports DIRECTION or TRACKPAD through onClick, which SamSungScreen uses
            // to switch the bottom control.
            ButtonSamsungTrackpadToggle(
                Modifier
                    .fillMaxWidth()
                    .height(widthItem),
                onDirection = { onClick(RemoteKey.DIRECTION) },
                onTrackpad = { onClick(RemoteKey.TRACKPAD) }
            )
        }
    }
}
