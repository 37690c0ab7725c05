/*
 * Builds the bottom area of the home screen: an optional banner ad stacked above the tab bar. The
 * banner shows only when three things hold: the shared onShowBannerAd flag is true (PagerContent
 * sets it for each page it composes), the discover sheet is hidden, and the pager is not on index
 * 2. A tab tap logs a screen event, tells the ad-limit view model that the bottom bar was pressed,
 * and posts the tapped index to the home view model.
 */
package co.garrebex.remote.lgtv.ui.screen.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import co.garrebex.remote.lgtv.data.ads.BannerAds
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdAction
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel
import co.garrebex.remote.lgtv.ui.screen.home.tab.TabHomeView
import co.garrebex.remote.lgtv.ui.screen.home.tab.TabType

import app.analytics.Analytics

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BottomBarContent(
    onShowBannerAd: MutableState<Boolean>,
    discoverSheetState: ModalBottomSheetState,
    pageStage: PagerState,
    navController: NavHostController,
    visibleBottom: MutableState<Boolean>,
    state: HomeState,
    limitAdViewModel: LimitAdViewModel,
    viewModel: HomeViewModel,
    isPremium: Boolean
) {
    Column {
        // No banner while the discover sheet is open or on the channel page
        if (onShowBannerAd.value && !discoverSheetState.isVisible && pageStage.currentPage != 2) {
            BannerAds()
        }
        // With no tabs yet, the tab bar is not drawn and only the banner can appear.
        if (state.lisTab.isNotEmpty()) {
            TabHomeView(
                isPremium,
                navController,
                visibleBottom.value,
                state.lisTab,
                pageStage
            ) {
                // it is the tapped tab's index into lisTab, and both trackScreen arguments are the
                // same name.
                when (state.lisTab[it].type) {
                    TabType.REMOTE -> Analytics.trackScreen("REMOTE", "REMOTE")
                    TabType.CAST -> Analytics.trackScreen("CAST_HOME", "CAST_HOME")
                    TabType.CHANNEL -> Analytics.trackScreen("CHANNEL", "CHANNEL")
                    TabType.SETTING -> Analytics.trackScreen("SETTING", "SETTING")
                }
                limitAdViewModel.postAction(LimitAdAction.BottomBarPressed)
                // The pager is not scrolled here; the new index reaches it through
                // state.pageCurrent and the LaunchedEffect in HomeScreen.
                viewModel.postAction(HomeAction.PageCurrentAction(it))
            }
        }
    }
}
