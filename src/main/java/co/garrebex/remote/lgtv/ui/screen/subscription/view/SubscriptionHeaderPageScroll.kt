/*
 * Suspending action that animates pagerState to the page index fixed at construction, so it must
 * be run inside a coroutine.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
class SubscriptionHeaderPageScroll(
    private val pagerState: PagerState,
    private val index: Int,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(index)
    }
}
