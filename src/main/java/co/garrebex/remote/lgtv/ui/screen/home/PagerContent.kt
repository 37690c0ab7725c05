/*
 * Picks the screen for one pager page from the tab type at that index, and gives each screen a
 * callback that opens the discover sheet. Every branch also writes the shared banner flag: true
 * for remote, cast and channel, and false for setting. The bottom bar's banner therefore follows
 * the page being composed.
 */
package co.garrebex.remote.lgtv.ui.screen.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import co.garrebex.remote.lgtv.ui.screen.cast.main.view.CastScreen
import co.garrebex.remote.lgtv.ui.screen.channel.view.ChannelScreen
import co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel
import co.garrebex.remote.lgtv.ui.screen.home.tab.TabData
import co.garrebex.remote.lgtv.ui.screen.home.tab.TabType
import co.garrebex.remote.lgtv.ui.screen.remote.view.RemoteScreen
import co.garrebex.remote.lgtv.ui.screen.setting.view.SettingScreen

@Composable
internal fun PagerContent(
    listTag: List<TabData>,
    page: Int,
    onShowBannerAd: MutableState<Boolean>,
    navController: NavHostController,
    visibleBottom: MutableState<Boolean>,
    channelViewModel: ChannelViewModel,
    showDiscoverBottomSheet: () -> Unit
) {
    // page must be a valid index into listTag; HomeScreen sizes the pager from the same list.
    when (listTag[page].type) {
        TabType.REMOTE -> {
            // The flag is written during composition, so when more than one page is composed, the
            // last write wins.
            onShowBannerAd.value = true
            RemoteScreen(
                navController = navController,
            ) {
                showDiscoverBottomSheet()
            }
        }

        TabType.CAST -> {
            onShowBannerAd.value = true
            // Only the cast screen also gets visibleBottom, which it can change.
            CastScreen(navController, visibleBottom) {
                showDiscoverBottomSheet()
            }
        }

        TabType.CHANNEL -> {
            onShowBannerAd.value = true
            ChannelScreen(
                navController,
                channelViewModel
            ) {
                showDiscoverBottomSheet()
            }
        }

        TabType.SETTING -> {
            onShowBannerAd.value = false
            SettingScreen(
                navController = navController,
            ) {
                showDiscoverBottomSheet()
            }
        }
    }
}
