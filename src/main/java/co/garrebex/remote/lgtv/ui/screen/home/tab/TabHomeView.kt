/*
 * Draws the home screen's tab row from a list of TabData and ties the selected tab to the pager's
 * current page. Each tap is first logged to analytics. It then either opens the subscription
 * screen or passes the index to the caller's pageChange callback. The row never changes pagerState
 * itself, so the highlight moves only after the caller updates the pager. Remote config flags
 * decide which tabs are locked for non-premium users, and locked tabs also show a premium badge. A
 * custom modifier slides a fixed-width indicator so it stays centred over the selected tab.
 */
package co.garrebex.remote.lgtv.ui.screen.home.tab

import app.analytics.Analytics
import android.annotation.SuppressLint
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color717
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent

@SuppressLint("AutoboxingStateCreation")
@Composable
fun TabHomeView(
    isPremium: Boolean,
    navController: NavController,
    isShowTab: Boolean,
    tabs: List<TabData>,
    pagerState: PagerState,
    pageChange: (Int) -> Unit,
) {
    // When isShowTab is false nothing is composed, so the row takes no space at all.
    if (isShowTab) {
        // The same shape clips and backs the row, so only the top two corners are rounded by 16dp.
        val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        // Both selectedTabIndex and the indicator read pagerState.currentPage, so currentPage must
        // always be a valid index into tabs, or the tabPositions lookup fails; the empty divider
        // lambda drops the default divider line.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .clip(shape)
                .background(ColorTransparent, shape),
            containerColor = Color717,
            contentColor = Color717,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    Modifier
                        .customTabIndicatorOffset(
                            currentTabPosition = tabPositions[pagerState.currentPage],
                            tabWidth = 48.dp,
                        )
                        .clip(RoundedCornerShape(4.dp)),
                    height = 2.dp,
                    color = ColorC67,
                )
            },
            divider = {
            }
        ) {
            // The colour, lock state and label size are worked out for each tab on every
            // recomposition.
            tabs.forEachIndexed { index, tab ->
                val colorSelect = if (pagerState.currentPage == index) ColorC67 else ColorB9A
                // A null flag falls back to false through the Elvis operator, which binds tighter
                // than == and &&, so missing config never locks a tab.
                val featurePremium = RemoteConfigService.featurePremium
                // Premium-only tabs open the subscription screen for non-premium users
                val conditionTab =
                    ((tab.type == TabType.CAST && featurePremium.bottom_tab_cast ?: false)
                            || (tab.type == TabType.CHANNEL && featurePremium.bottom_tab_channel
                        ?: false)) && isPremium == false
                // Analytics is recorded before the lock check, so a tap on a locked tab is still
                // tracked, while REMOTE taps are never tracked.
                Tab(selected = pagerState.currentPage == index, onClick = {
                    when (tab.type) {
                        TabType.SETTING -> {
                            Analytics.trackScreen("SETTING", "SETTING")
                        }

                        TabType.CHANNEL -> {
                            Analytics.trackScreen("CHANNEL", "CHANNEL")
                        }

                        TabType.CAST -> {
                            Analytics.trackScreen("CAST_HOME", "CAST_HOME")
                        }

                        else -> {}
                    }
                    if (conditionTab) {
                        // Locked tabs never reach pageChange, so the pager stays on its current
                        // page.
                        navController.navigate(ScreenName.SubscriptionScreen.route)
                    } else {
                        // Only the index is reported; the selection colour and indicator follow
                        // once the caller moves pagerState.
                        pageChange(index)
                    }
                }, modifier = Modifier
                    .background(ColorTransparent, shape = RectangleShape)
                    .padding(top = 8.dp), enabled = true, text = {
                    var size = 12
                    val titles = tabs.map { stringResource(it.title) }
                    if (titles.firstOrNull { it.length >= 10 } != null) {
                        // The size depends on the longest title among all tabs, not this tab's, so
                        // every label shares one size: all titles under 10 characters give 12sp, a
                        // longest of 10 or 11 gives 10sp, and 12 or more gives 8sp.
                        if (titles.firstOrNull { it.length > 11 } != null) {
                            size = 8
                        } else {
                            size = 10
                        }
                    }
                    Text(
                        stringResource(tab.title),
                        textAlign = TextAlign.Center,
                        style = AppTextStyle.typography.caption.copy(
                            color = colorSelect,
                            fontSize = size.sp,
                        )
                    )
                }, icon = {
                    Box(
                        contentAlignment = Alignment.Center,
                    ) {
                        // A 35dp box with 7dp padding on each side leaves a 21dp icon, tinted with
                        // the same selection colour as the label.
                        Icon(
                            painter = painterResource(tab.res),
                            contentDescription = "icon",
                            modifier = Modifier
                                .size(35.dp)
                                .padding(7.dp),
                            tint = colorSelect
                        )
                        // The badge is drawn on top of the icon, centred in the Box, only while
                        // the tab is locked.
                        if (conditionTab)
                            Image(
                                painter = painterResource(R.drawable.ic_premium_bottomtab),
                                contentDescription = ""
                            )

                    }

                }
                )
            }
        }
    }
}

/**
 * Uses composed because the two animated states must be remembered separately for each place the
 * modifier is applied.
 */
@SuppressLint("ComposableModifierFactory")
fun Modifier.customTabIndicatorOffset(currentTabPosition: TabPosition, tabWidth: Dp): Modifier =
    composed(
        inspectorInfo = debugInspectorInfo {
            // Exposes the current tab position to the layout inspector.
            value = currentTabPosition
        }
    ) {
        // The target is the constant tabWidth, so the width only animates when a caller passes a
        // different width.
        val indicatorWidth by animateDpAsState(
            targetValue = tabWidth,
            animationSpec = tween(durationMillis = 150, easing = FastOutSlowInEasing),
            label = ""
        )

        // Centres the indicator under the tab: for a tab spanning 100dp to 200dp with width 48dp,
        // (100 + 200 − 48) / 2 = 126dp, so it covers 126dp to 174dp, and switching tabs slides it
        // there over 150 ms.
        val indicatorOffset by animateDpAsState(
            targetValue = ((currentTabPosition.left + currentTabPosition.right - tabWidth) / 2),
            animationSpec = tween(durationMillis = 150, easing = FastOutSlowInEasing),
            label = "",
        )
        // Filling the width and then aligning to the start makes the x offset count from the row's
        // left edge, while the y offset moves the indicator 78dp up from where TabRow places it.
        fillMaxWidth()
            .wrapContentWidth(Alignment.Start)
            .offset(x = indicatorOffset, y = -78.dp)
            .width(indicatorWidth)
    }
