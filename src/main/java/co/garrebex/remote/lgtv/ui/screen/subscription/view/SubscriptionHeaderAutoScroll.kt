/*
 * Cycles a pager through the banners with no end: every 3000 ms it advances targetPage and
 * animates pagerState to that page, stopping only when the calling coroutine is cancelled.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
class SubscriptionHeaderAutoScroll(
    private val targetPage: MutableIntState,
    private val imageBanners: List<Int>,
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        delay(3000)
        while (true) {
            // With 3 banners, page 2 wraps to 0.
            targetPage.intValue = (targetPage.intValue + 1) % imageBanners.size
            pagerState.animateScrollToPage(targetPage.intValue)
            delay(3000)
        }
    }
}
