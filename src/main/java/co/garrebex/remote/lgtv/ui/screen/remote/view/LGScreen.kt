package co.garrebex.remote.lgtv.ui.screen.remote.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.data.adjust.analytics.RemoteEventType
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdAction
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.navigation.cusNavigate
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ViewDirection
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.directionConnect
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab.LGTab1
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab.LGTab2
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab.LGTab3
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.ViewTopSamsung
import co.garrebex.remote.lgtv.ui.theme.Color4CD
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.widget.HorizontalPagerIndicator

/**
 * The new LG remote layout: three pages of keys (LGTab1 with volume, channel, mute, search and
 * keyboard; LGTab2 with the number pad; LGTab3), the return/home row with the direction/trackpad
 * toggle, and the direction pad or the trackpad. Every press counts toward interstitials, then
 * goes through directionConnect (discover sheet while disconnected, premium keys to the paywall)
 * and the remote usage limit before the LG view model sends it.
 */
@Composable
fun LGScreen(
    navController: NavController,
    viewModel: LGViewModel = hiltViewModel(),
    onKeyboard: () -> Unit,
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    onDiscover: () -> Unit,
) {
    // Read only for isPremium, which decides whether premium keys go to the paywall.
    val storekitState = LocalPremiumState.current
    // Kept as a State and read inside the key lambdas, so isConnected is checked at press time.
    val uiLGState = viewModel.viewState.collectAsStateWithLifecycle()
    val usageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    // Three pages, matching the when over page below.
    val pagerState = rememberPagerState(pageCount = { 3 })
    // Starts on the direction pad; the DIRECTION and TRACKPAD keys switch it.
    var remoteKey by remember { mutableStateOf(RemoteKey.DIRECTION) }
    // The key lambdas read these at press time, so a change in premium or usage limit applies to
    // the next press.
    val isPremium by rememberUpdatedState(storekitState.isPremium)
    val limitRemote by rememberUpdatedState(usageState.isLimitRemote)

    // Sends a key once it is past the connection, premium and usage checks.
    val sendKey: (RemoteKey) -> Unit = { key ->
        if (limitRemote) {
            // Over the remote limit, a press opens the paywall and is neither counted nor sent.
            navController.cusNavigate(ScreenName.SubscriptionScreen, true)
        } else {
            // Each sent key counts toward the remote usage limit.
            limitUsageViewModel.postAction(LimitUsageAction.RemotePress)
            viewModel.postAction(LGAction.ActionCommand(key))
        }
    }
    // Every press counts toward interstitials first, even one that ends at the discover sheet, the
    // paywall or a pad switch.
    val onKey: (RemoteKey) -> Unit = { key ->
        limitAdViewModel.postAction(LimitAdAction.RemotePressed)
        directionConnect(navController, uiLGState.value.isConnected, {
            when (key) {
                // The keyboard key opens the text sheet instead of sending a command.
                RemoteKey.KEYBOARD -> {
                    AnalyticHelper.eventRemote(type = RemoteEventType.Keyboard)
                    onKeyboard()
                }

                // Direction and trackpad switch the pad below; no command is sent.
                RemoteKey.DIRECTION, RemoteKey.TRACKPAD -> {
                    // Direction and trackpad both log as TouchPad.
                    AnalyticHelper.eventRemote(type = RemoteEventType.TouchPad)
                    remoteKey = key
                }

                else -> sendKey(key)
            }
        }, onDiscover, key, isPremium)
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) { page ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Any page past 1 shows LGTab3.
                when (page) {
                    0 -> LGTab1(onClick = onKey)
                    1 -> LGTab2(onClick = onKey)
                    else -> LGTab3(onClick = onKey)
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingRemote),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            HorizontalPagerIndicator(pagerState, ColorC67, Color4CD)
        }

        // The return/home row; its direction and trackpad keys arrive here and switch remoteKey.
        ViewTopSamsung(onClick = onKey)

        // Twice paddingRemote separates the return/home row from the pad.
        Spacer(modifier = Modifier.height(paddingRemote * 2))

        // Swipes on the trackpad and taps on the pad arrive as arrow keys and OK.
        ViewDirection(key = remoteKey, size = 80.dp, onClick = { key ->
            limitAdViewModel.postAction(LimitAdAction.RemotePressed)
            directionConnect(navController, uiLGState.value.isConnected, { sendKey(key) }, onDiscover)
        })
    }
}
