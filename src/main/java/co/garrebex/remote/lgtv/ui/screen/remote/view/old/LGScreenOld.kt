/*
 * Builds the older LG remote screen from a three-page pager of button tabs with a page indicator,
 * a top button row, and a direction pad. Every press follows the same path. It first tells
 * LimitAdViewModel that a remote button was pressed. It then passes through directionConnect with
 * the current connection flag. The resulting key is sent to LGViewModel as a command, unless the
 * usage limit is reached, in which case the user is sent to the subscription screen instead. The
 * pad mode picked in the top row is held in local state and passed down to ViewDirection.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old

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
import co.garrebex.remote.lgtv.ui.screen.remote.view.LGAction
import co.garrebex.remote.lgtv.ui.screen.remote.view.LGViewModel
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.directionConnect
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab.LGTab2
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab.LGTab3
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.theme.Color4CD
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.widget.HorizontalPagerIndicator

@Composable
fun LGScreenOld(
    navController: NavController,
    viewModel: LGViewModel = hiltViewModel(),
    onKeyboard: () -> Unit,
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    onDiscover: () -> Unit,
) {
    val storekitState = LocalPremiumState.current
    // Kept as a State object and read through value inside the click lambdas, so each press checks
    // the connection status at the moment of the click rather than at composition time.
    val uiLGState = viewModel.viewState.collectAsStateWithLifecycle()
    val usageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    // The page count is fixed at 3, matching the branches 0 to 2 below, so the else branch is
    // never reached.
    val pagerState = rememberPagerState(pageCount = { 3 })
    // Starts in DIRECTION mode and only the top row changes it. Plain remember keeps it across
    // recompositions but not across a configuration change.
    var remoteKey by remember { mutableStateOf(RemoteKey.DIRECTION) }

    // rememberUpdatedState lets click lambdas created earlier still read the latest premium and
    // limit values when they run.
    val isPremium by rememberUpdatedState(storekitState.isPremium)
    val limitRemote by rememberUpdatedState(usageState.isLimitRemote)

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) { page ->
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            when (page) {
                0 -> {
                    // Tab 1 also receives isPremium. Its keyboard key logs an event and opens the
                    // keyboard, and then still falls through to the same limit check and command
                    // path as any other key.
                    LGTab1Old({
                        limitAdViewModel.postAction(LimitAdAction.RemotePressed)
                        directionConnect(navController, uiLGState.value.isConnected, {
                            if (it == RemoteKey.KEYBOARD) {
                                AnalyticHelper.eventRemote(type = RemoteEventType.Keyboard)
                                onKeyboard()
                            }
                            // When the limit is hit, RemotePress is not posted, so a blocked press
                            // is not counted as usage and no command reaches the TV.
                            if (limitRemote) {
                                navController.cusNavigate(ScreenName.SubscriptionScreen, true)
                            } else {
                                limitUsageViewModel.postAction(LimitUsageAction.RemotePress)
                                viewModel.postAction(LGAction.ActionCommand(it))
                            }
                        }, onDiscover, it, isPremium)
                    }, isPremium)
                }

                1 -> {
                    // Same flow as tab 1 but without the keyboard special case. Each tab's lambda
                    // passes the pressed key on as it.
                    LGTab2 {
                        limitAdViewModel.postAction(LimitAdAction.RemotePressed)
                        directionConnect(navController, uiLGState.value.isConnected, {
                            if (limitRemote) {
                                navController.cusNavigate(ScreenName.SubscriptionScreen, true)
                            } else {
                                limitUsageViewModel.postAction(LimitUsageAction.RemotePress)
                                viewModel.postAction(LGAction.ActionCommand(it))
                            }
                        }, onDiscover)
                    }
                }

                2 -> {
                    // Third tab, handled identically to the second.
                    LGTab3 {
                        limitAdViewModel.postAction(LimitAdAction.RemotePressed)
                        directionConnect(navController, uiLGState.value.isConnected, {
                            if (limitRemote) {
                                navController.cusNavigate(ScreenName.SubscriptionScreen, true)
                            } else {
                                limitUsageViewModel.postAction(LimitUsageAction.RemotePress)
                                viewModel.postAction(LGAction.ActionCommand(it))
                            }
                        }, onDiscover)
                    }
                }

                else -> {}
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
        // The indicator follows pagerState, so swiping the pager moves the highlighted dot.
        HorizontalPagerIndicator(pagerState, ColorC67, Color4CD)
    }

    // Receives isPremium and the tapped key, so the top row can behave differently for premium
    // users.
    ViewTopSamsung(onClick = {
        limitAdViewModel.postAction(LimitAdAction.RemotePressed)
        directionConnect(navController, uiLGState.value.isConnected, {
            when (it) {
                // Direction and trackpad keys switch the control pad instead of sending a command
                RemoteKey.DIRECTION, RemoteKey.TRACKPAD -> {
                    // Both pad-switching keys log the same TouchPad event. They skip the limit
                    // check entirely, so switching modes works even after the usage limit is
                    // reached.
                    AnalyticHelper.eventRemote(type = RemoteEventType.TouchPad)
                    remoteKey = it
                }

                else -> {
                    // Any other top-row key goes through the usual limit gate: it either opens the
                    // subscription screen or counts the press and sends the command.
                    if (limitRemote) {
                        navController.cusNavigate(ScreenName.SubscriptionScreen, true)
                    } else {
                        limitUsageViewModel.postAction(LimitUsageAction.RemotePress)
                        viewModel.postAction(LGAction.ActionCommand(it))
                    }
                }
            }
        }, onDiscover, it, isPremium)
    })

    // Twice the remote padding separates the top row from the pad.
    Spacer(modifier = Modifier.height(paddingRemote * 2))

    // Recomposes with the new mode whenever remoteKey changes. Unlike the top row, it receives no
    // premium flag. Its presses use the standard ad, connection and limit path.
    ViewDirection(
        key = remoteKey,
        size = 80.dp,
        onClick = {
            limitAdViewModel.postAction(LimitAdAction.RemotePressed)
            directionConnect(navController, uiLGState.value.isConnected, {
                if (limitRemote) {
                    navController.cusNavigate(ScreenName.SubscriptionScreen, true)
                } else {
                    limitUsageViewModel.postAction(LimitUsageAction.RemotePress)
                    viewModel.postAction(LGAction.ActionCommand(it))
                }
            }, onDiscover)
        }
    )
}
